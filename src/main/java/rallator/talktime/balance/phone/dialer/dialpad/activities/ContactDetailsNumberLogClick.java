/*
 * Opens IndividualLogDetails for the number stored in the tapped view's tag after
 * Utilities_dialer.correctNumber has cleaned it.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class ContactDetailsNumberLogClick implements View.OnClickListener {
    final ContactDetailsActivity activity;

    ContactDetailsNumberLogClick(final ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The tag must be a String, or the cast throws ClassCastException.
        final String mobileNumber = (String) v.getTag();
        final Intent intent = new Intent(this.activity, IndividualLogDetails.class);
        // IndividualLogDetails receives the number under the extra key "mobileNumber".
        intent.putExtra("mobileNumber", Utilities_dialer.correctNumber(mobileNumber));
        // NO_ANIMATION suppresses the transition, and NEW_TASK starts the activity with the
        // new-task flag set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.activity.startActivity(intent);
    }
}
