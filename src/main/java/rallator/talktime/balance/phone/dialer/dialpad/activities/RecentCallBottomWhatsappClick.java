package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

 class RecentCallBottomWhatsappClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallBottomWhatsappClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        // The activity finishes first, and Utilities.correctNumber normalizes mobileNumber before
        // it is passed on with the application context.
        Constants.whatsapp(this.activity.getApplicationContext(), Utilities.correctNumber(this.activity.mobileNumber), "text message");
    }
}
