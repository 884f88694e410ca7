package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.DialogInterface;

class RegistrationEditClick implements DialogInterface.OnClickListener {
    final RegistrationButtonClick this$1;

    RegistrationEditClick(RegistrationButtonClick registration_Activity$3) {
        this.this$1 = registration_Activity$3;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Edit only closes the dialog, leaving the entered number in place for correction.
        dialog.cancel();
    }
}
