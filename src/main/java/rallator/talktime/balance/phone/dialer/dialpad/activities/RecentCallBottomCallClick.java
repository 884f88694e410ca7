package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

 class RecentCallBottomCallClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallBottomCallClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This finishes the screen and sets the global isappCloseFromCard flag before dialing, and
        // it dials through the application context.
        this.activity.finish();
        Constants.isappCloseFromCard = true;
        Utilities_dialer.callNumberNoZero(this.activity.getApplicationContext(), this.activity.mobileNumber);
    }
}
