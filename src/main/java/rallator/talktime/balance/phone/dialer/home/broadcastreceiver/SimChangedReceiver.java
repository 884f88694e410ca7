/*
 * On its broadcast, constructs a GetSIMDetails from the context and discards the object, so any
 * effect comes from the constructor. Exceptions are printed, not thrown.
 */
package rallator.talktime.balance.phone.dialer.home.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rallator.talktime.balance.phone.dialer.home.commoncustom.GetSIMDetails;

public class SimChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get SIM Details
        try {
            new GetSIMDetails(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
