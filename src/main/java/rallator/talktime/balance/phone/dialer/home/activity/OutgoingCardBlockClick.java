/*
 * Click handler that puts the last dialled number on the block list. It stores the number in the
 * activity's shared mobileNumber field, shows a confirmation toast, and then inserts the number
 * through the activity's numberBlockList_controller after passing it through
 * Utilities_dialer.correctNumber.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class OutgoingCardBlockClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardBlockClick(final Outgoingcallcard_Activity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        // Reads "mobilenumber", the number just dialled. An unset key yields "0", which is still
        // inserted.
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        // The toast is shown before the insert runs, so it still appears if insertBlockNumber
        // throws.
        Toast.makeText(this.activity.getApplicationContext(), "Number added to Blocklist", Toast.LENGTH_SHORT).show();
        this.activity.numberBlockList_controller.insertBlockNumber(Utilities_dialer.correctNumber(this.activity.mobileNumber));
    }
}
