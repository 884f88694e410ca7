package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class Outgoingcallcard_Activity$14 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$14(final Outgoingcallcard_Activity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // Reads "mobilenumber", the number just dialled. An unset key yields "0", which is still
        // inserted.
        this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
        // The toast is shown before the insert, so it appears even if the insert fails.
        Toast.makeText(this.this$0.getApplicationContext(), "Number added to Blocklist", 0).show();
        this.this$0.numberBlockList_controller.insertBlockNumber(Utilities_dialer.correctNumber(this.this$0.mobileNumber));
    }
}
