package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

 class RecentCallCopyNumberClick implements View.OnClickListener {

    final RecentCallNumberLongClick owner;
    final Dialog dia;

    RecentCallCopyNumberClick(RecentCallNumberLongClick owner, Dialog dia) {
        this.owner = owner;
        this.dia = dia;
    }

    @Override
    public void onClick(View view) {
        // Copies the number shown in the profile field, then dismisses the dialog, so one tap both
        // copies and closes.
        Utilities_dialer.copyNumber(owner.activity, owner.activity.UserMobileNumberProfile.getText().toString());
        dia.dismiss();
    }
}
