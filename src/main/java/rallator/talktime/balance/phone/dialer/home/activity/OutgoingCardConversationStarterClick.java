/*
 * A click handler that leaves the after-call card for a detail screen about the last number
 * called. It reads "mobilenumber" from preferences, finishes the activity, and looks up a contact
 * id for the number as returned by Utilities.correctNumber. A found contact opens
 * ContactDetailsActivity with the name and the id. No match opens RecentCallDetailsActivity with
 * the name and the number.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.RecentCallDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;

class OutgoingCardConversationStarterClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardConversationStarterClick(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        this.activity = outgoingcallcard_Activity;
    }

    @Override
    public void onClick(View v) {
        // When no number was stored, the default "0" is passed on like any other number.
        this.activity.mobileNumber = this.activity.sharedPref.getString("mobilenumber", String.valueOf(0));
        this.activity.finish();
        String contactId = this.activity.contactIdByPhoneNumber(Utilities.correctNumber(this.activity.mobileNumber));
        switch (contactId == null ? (byte) 1 : (byte) 0) {
            case (byte) 0:
                Intent kitkatDetail = new Intent(this.activity, ContactDetailsActivity.class);
                kitkatDetail.putExtra("name", Outgoingcallcard_Activity.getLastCallName(this.activity));
                kitkatDetail.putExtra("filtername", Outgoingcallcard_Activity.getLastCallName(this.activity));
                kitkatDetail.putExtra("getid", contactId);
                // Both intents use NEW_TASK plus NO_ANIMATION and are started after finish() has
                // already been called.
                kitkatDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                this.activity.startActivity(kitkatDetail);
                return;
            default:
                Intent recentDetail = new Intent(this.activity, RecentCallDetailsActivity.class);
                recentDetail.putExtra("name", Outgoingcallcard_Activity.getLastCallName(this.activity));
                // The stored number is sent as read, not in the corrected form used for the
                // lookup.
                recentDetail.putExtra("number", this.activity.mobileNumber);
                recentDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                this.activity.startActivity(recentDetail);
                return;
        }
    }
}
