package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;

class DialerHomeGuideOkClick implements View.OnClickListener {
    final DialerHomeActivity.ViewDialog viewDialog;
    final Dialog dialog;

    DialerHomeGuideOkClick(final DialerHomeActivity.ViewDialog viewDialog, final Dialog dialog) {
        this.viewDialog = viewDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed first. firstuserguide is then stored as "1" through apply(),
        // which writes in the background, before the overlay is shown.
        this.dialog.dismiss();
        this.viewDialog.activity.editor.putString("firstuserguide", "1");
        this.viewDialog.activity.editor.apply();
        this.viewDialog.activity.firstOverlay.setVisibility(View.VISIBLE);
        RallatorAnalytics.trackAnalytics(this.viewDialog.activity, 42);
        RallatorAnalytics.trackAnalytics(this.viewDialog.activity, 0);
    }
}
