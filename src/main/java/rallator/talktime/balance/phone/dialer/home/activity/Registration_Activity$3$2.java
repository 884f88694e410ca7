package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.DialogInterface;

class Registration_Activity$3$2 implements DialogInterface.OnClickListener {
    final Registration_Activity$3 this$1;

    Registration_Activity$3$2(Registration_Activity$3 registration_Activity$3) {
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
