package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.R;

 class RecentCallBackClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallBackClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before onBackPressed so the in and out animations apply to the return.
        this.activity.overridePendingTransition(R.anim.in, R.anim.out);
        this.activity.onBackPressed();
    }
}
