/*
 * Skip button in the activity's ViewDialog: dismisses the dialog, then calls
 * registrationencryptregSkip if the network is up or shows "No Internet" otherwise.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;

class RegistrationSkipClick implements View.OnClickListener {
    // Rolling counters updated along some code paths.
    private static int state = 0;
    private static int seed = 1;
    final Registration_Activity.ViewDialog viewDialog;
    final Dialog dialog;

    RegistrationSkipClick(Registration_Activity.ViewDialog viewDialog, Dialog dialog) {
        this.viewDialog = viewDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the dialog even when no request is sent.
        this.dialog.dismiss();
        if (!this.viewDialog.activity.isNetworkAvailable(this.viewDialog.activity)) {
            Toast.makeText(this.viewDialog.activity.getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
        } else {
            int i = seed + 77;
            state = i % 128;
            this.viewDialog.activity.registrationencryptregSkip();
        }
        // Event 41 is logged after either branch, so offline skips are counted too.
        RallatorAnalytics.trackAnalytics(this.viewDialog.activity, 41);
    }
}
