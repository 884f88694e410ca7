package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

 class RecentCallDetailsActivity$4 implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallDetailsActivity$4(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RecentCallDetailsActivity.setFlag(this.activity, 1);
        // Unlike $12, this stays on the screen, and mobileNumber is normalized by
        // Utilities.correctNumber before it reaches Constants.whatsapp.
        Constants.whatsapp(this.activity.getApplicationContext(), Utilities.correctNumber(this.activity.mobileNumber), "text message");
    }
}
