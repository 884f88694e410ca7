package rallator.talktime.balance.phone.dialer.home.internetcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity status as NetworkChangeReceiver reads it: "1" on Wi-Fi, "2" on any other connected
 * network, "0" when there is none.
 */
public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "0";
        }
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
    }
}
