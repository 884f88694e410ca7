package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.R;

class ContactDetailsBackClick implements View.OnClickListener {
    final ContactDetailsActivity activity;

    ContactDetailsBackClick(final ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Runs the same back handling as the Back key, then asks for the R.anim.in/out pair for
        // the finish it made.
        this.activity.onBackPressed();
        this.activity.overridePendingTransition(R.anim.in, R.anim.out);
    }
}
