package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.DialogInterface;

class RegistrationConfirmClick implements DialogInterface.OnClickListener {
    final RegistrationButtonClick this$1;

    RegistrationConfirmClick(RegistrationButtonClick registration_Activity$3) {
        this.this$1 = registration_Activity$3;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Any exception from the registration request is swallowed, so Confirm gives no feedback
        // on failure.
        try {
            this.this$1.this$0.registrationencryptreg();
        } catch (Exception exception) {
        }
    }
}
