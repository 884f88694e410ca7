package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Intent;
import android.view.View;

 class RecentCallHomeClick implements View.OnClickListener {
    // Bookkeeping counters with no effect on behaviour.
    private static int branchState = 0;
    private static int branchSeed = 1;
    final RecentCallDetailsActivity activity;

    RecentCallHomeClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * When flag is 1 or 2 this opens DialerHomeActivity, and when flag is 0 it first stores 2 and
     * calls registrationencryptregSkip. Any other value does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (this.activity.flag != 1 ? 1 : 0) {
            case 0:
                break;
            default:
                int i;
                try {
                    i = branchSeed;
                    branchState = (i + 13) % 128;
                    switch (this.activity.flag == 2 ? 1 : 0) {
                        case 1:
                            break;
                        default:
                            switch (this.activity.flag == 0 ? 1 : 0) {
                                case 1:
                                    try {
                                        // Storing 2 first means later taps take the plain path,
                                        // and apply() writes the preference asynchronously.
                                        this.activity.editor.putInt("flag", 2);
                                        this.activity.editor.apply();
                                        this.activity.registrationencryptregSkip();
                                        this.activity.startActivity(new Intent(this.activity, DialerHomeActivity.class));
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                default:
                                    return;
                            }
                    }
                } catch (Exception e22) {
                    throw e22;
                }
                break;
        }
        this.activity.startActivity(new Intent(this.activity, DialerHomeActivity.class));
    }
}
