/*
 * Click handler that opens a details screen for the last dialled number. It finishes the card,
 * reads the number from shared preferences, and asks the activity for a contact id matching the
 * number after Utilities.correctNumber. If an id is found, ContactDetailsActivity opens with that
 * id and the last call name. Otherwise RecentCallDetailsActivity receives the name and the number
 * as read, without correction.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.RecentCallDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;

class OutgoingCardCallDetailsClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardCallDetailsClick(final Outgoingcallcard_Activity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        try {
            this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
            // finish() only marks the card to close and does not stop this method, so the lookup
            // and the startActivity calls below still run with the activity as their context.
            this.activity.finish();
            final String contactIdByPhoneNumber = this.activity.contactIdByPhoneNumber(Utilities.correctNumber(this.activity.mobileNumber));
            if (contactIdByPhoneNumber != null) {
                final Intent intent = new Intent(this.activity, ContactDetailsActivity.class);
                // The same getLastCallName value fills both "name" and "filtername".
                intent.putExtra("name", Outgoingcallcard_Activity.getLastCallName(this.activity));
                intent.putExtra("filtername", Outgoingcallcard_Activity.getLastCallName(this.activity));
                intent.putExtra("getid", contactIdByPhoneNumber);
                // Both branches set NEW_TASK and NO_ANIMATION, so either details screen appears
                // without a transition animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                this.activity.startActivity(intent);
            }
            else {
                final Intent intent2 = new Intent(this.activity, RecentCallDetailsActivity.class);
                intent2.putExtra("name", Outgoingcallcard_Activity.getLastCallName(this.activity));
                intent2.putExtra("number", this.activity.mobileNumber);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                this.activity.startActivity(intent2);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
