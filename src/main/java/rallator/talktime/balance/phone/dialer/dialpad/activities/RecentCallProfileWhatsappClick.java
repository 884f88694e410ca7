package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

 class RecentCallProfileWhatsappClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallProfileWhatsappClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RecentCallDetailsActivity.setShareOpen(this.activity, 1);
        // Unlike RecentCallBottomWhatsappClick, this stays on the screen, and mobileNumber is normalized by
        // Utilities.correctNumber before it reaches Constants.whatsapp.
        Constants.whatsapp(this.activity.getApplicationContext(), Utilities.correctNumber(this.activity.mobileNumber), "text message");
    }
}
