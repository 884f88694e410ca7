package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

 class RecentCallNameClick implements View.OnClickListener {
    // Bookkeeping counters with no effect on behaviour.
    private static int branchState = 0;
    private static int branchSeed = 1;
    final RecentCallDetailsActivity activity;

    RecentCallNameClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Overwrites lastCallName with the profile text, which the statistics labels also display.
        this.activity.lastCallName = this.activity.UserNameProfile.getText().toString();
        // Only a name that is exactly "Unknown" opens the add-contact flow, while reloadDetail is
        // set either way.
        switch (this.activity.lastCallName.equals("Unknown") ? (char) 0 : (char) 1) {
            case 0:
                int i = branchSeed;
                try {
                    branchState = (i + 13) % 128;
                    Utilities_dialer.addNumberToContact(this.activity, this.activity.mobileNumber);
                    break;
                } catch (Exception e) {
                    throw e;
                }
            default:
                break;
        }
        this.activity.reloadDetail = "1";
    }
}
