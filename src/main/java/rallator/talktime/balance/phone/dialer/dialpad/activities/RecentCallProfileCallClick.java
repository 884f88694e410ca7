/*
 * Click handler that dials the number shown in UserMobileNumberProfile through
 * Utilities_dialer.callNumberNoZero.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

 class RecentCallProfileCallClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallProfileCallClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is read when the click arrives, not taken from mobileNumber.
        Utilities_dialer.callNumberNoZero(this.activity, this.activity.UserMobileNumberProfile.getText().toString());
    }
}
