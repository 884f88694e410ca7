package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

 class RecentCallBottomSmsClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallBottomSmsClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This closes the screen before sending the SMS, so sendSms gets the application context.
        this.activity.finish();
        Utilities_dialer.sendSms(this.activity.getApplicationContext(), this.activity.mobileNumber);
    }
}
