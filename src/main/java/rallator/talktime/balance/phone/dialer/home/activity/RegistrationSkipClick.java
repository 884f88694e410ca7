package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;

class RegistrationSkipClick implements View.OnClickListener {
    // Rolling counters updated along some code paths.
    private static int state = 0;
    private static int seed = 1;
    final Registration_Activity.ViewDialog this$1;
    final Dialog val$dialog;

    RegistrationSkipClick(Registration_Activity.ViewDialog viewDialog, Dialog dialog) {
        this.this$1 = viewDialog;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the network check, so an offline user must reopen it to retry.
        this.val$dialog.dismiss();
        if (!this.this$1.this$0.isNetworkAvailable(this.this$1.this$0)) {
            Toast.makeText(this.this$1.this$0.getApplicationContext(), "No Internet", 0).show();
        } else {
            int i = seed + 77;
            state = i % 128;
            this.this$1.this$0.registrationencryptregSkip();
        }
        // Tracked after either branch, so offline attempts are counted too.
        RallatorAnalytics.trackAnalytics(this.this$1.this$0, 41);
    }
}
