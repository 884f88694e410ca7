package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.RecentCallDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;

class Outgoingcallcard_Activity$20 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$20(final Outgoingcallcard_Activity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Opens details for the stored number: the contact page when a contact matches, otherwise the
     * recent-call page.
     */
    public void onClick(final View view) {
        try {
            this.this$0.mobileNumber = this.this$0.sharedPref.getString("mobilenumber", String.valueOf(0));
            // finish() only schedules the close, so the lookup and launch below still run.
            this.this$0.finish();
            final String contactIdByPhoneNumber = this.this$0.contactIdByPhoneNumber(Utilities.correctNumber(this.this$0.mobileNumber));
            // A null id means no contact matched the corrected number, so the raw stored number
            // goes to the recent-call page instead.
            if (contactIdByPhoneNumber != null) {
                final Intent intent = new Intent(this.this$0, ContactDetailsActivity.class);
                // The same access$1300 value fills both "name" and "filtername".
                intent.putExtra("name", Outgoingcallcard_Activity.access$1300(this.this$0));
                intent.putExtra("filtername", Outgoingcallcard_Activity.access$1300(this.this$0));
                intent.putExtra("getid", contactIdByPhoneNumber);
                // setFlags replaces any flags on the intent. Both branches use the same value.
                intent.setFlags(268500992);
                this.this$0.startActivity(intent);
            }
            else {
                final Intent intent2 = new Intent(this.this$0, RecentCallDetailsActivity.class);
                intent2.putExtra("name", Outgoingcallcard_Activity.access$1300(this.this$0));
                intent2.putExtra("number", this.this$0.mobileNumber);
                intent2.setFlags(268500992);
                this.this$0.startActivity(intent2);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
