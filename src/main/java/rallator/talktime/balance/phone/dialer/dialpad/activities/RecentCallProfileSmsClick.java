/*
 * Click handler that calls setShareOpen with 1 on the activity and then starts an SMS, through
 * Utilities_dialer, to the number shown in its profile field.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

 class RecentCallProfileSmsClick implements View.OnClickListener {
    /**
     * UserMobileNumberProfile is read through this activity when the click arrives, so it must
     * already be assigned.
     */
    final RecentCallDetailsActivity activity;

    RecentCallProfileSmsClick(RecentCallDetailsActivity activity) {
        try {
            this.activity = activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onClick(View v) {
        // setShareOpen runs before sendSms, and the number comes from the profile field, not from
        // mobileNumber.
        RecentCallDetailsActivity.setShareOpen(this.activity, 1);
        Utilities_dialer.sendSms(this.activity, this.activity.UserMobileNumberProfile.getText().toString());
    }
}
