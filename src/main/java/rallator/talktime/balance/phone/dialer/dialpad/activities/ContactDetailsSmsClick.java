package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class ContactDetailsSmsClick implements View.OnClickListener {
    final ContactDetailsActivity activity;

    ContactDetailsSmsClick(final ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // This is set before the SMS hand-off, so it already reads 1 if that hand-off pauses the
        // activity.
        this.activity.shareOpen = 1;
        final String mobileNumber = (String) v.getTag();
        RallatorAnalytics.trackAnalytics(this.activity, 20);
        Utilities_dialer.sendSms(this.activity, mobileNumber);
    }
}
