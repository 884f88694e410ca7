/*
 * Reacts to a broadcast's "referrer" extra by writing two entries to the app's private shared
 * preferences. It stores a short raw copy under "referrer", writing "0" when the extra is absent,
 * too long or reading it fails, and a decoded key=value map under "referrerAlternative".
 */
package rallator.talktime.balance.phone.dialer.home.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Get the install referrer meta data.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPref = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String referrer = intent.getStringExtra("referrer");
			sharedPref = context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE);
			editor= sharedPref.edit();
			if(referrer==null){
				editor.putString("referrer","0");
				editor.apply();
			}
			else{
				// Only values of at most seven characters are kept: "ab12" is stored as is, while
				// the eight-character "abcdefgh" becomes "0".
				if(referrer.length()>7){
					editor.putString("referrer","0");
					editor.apply();
				}
				else {
					editor.putString("referrer",referrer+"");
					editor.apply();
				}
			}
		}
		catch (Exception e) {
			editor.putString("referrer","0");
			editor.apply();
		}
		// Reuses the editor assigned in the first block, so this block has to stay after it.
		try {
			if (intent.hasExtra ( "referrer" )) {
				String referrerAlternative = intent.getStringExtra ( "referrer" );
				Map<String, String> referrerMap = new HashMap<> ();
				for (String leads : referrerAlternative.split ( "&" )) {
					// Only the parts before the first and second '=' are used, so "a=b=c" maps a
					// to b; a later duplicate key replaces the earlier one.
					String[] data = leads.split ( "=" );
					referrerMap.put (
							URLDecoder.decode ( data[0] ),
							URLDecoder.decode ( data[1] ) );
				}
				editor.putString("referrerAlternative",referrerMap.toString ());
				editor.apply();
			}
		}
		catch (Exception e) {
			// a malformed referrer leaves "referrerAlternative" unchanged
		}
	}
}
