/*
 * Confirm handler for the number dialog: reaches the activity through the stored
 * RegistrationButtonClick, calls registrationencryptreg, and drops any exception without a
 * message.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.DialogInterface;

class RegistrationConfirmClick implements DialogInterface.OnClickListener {
    final RegistrationButtonClick buttonClick;

    RegistrationConfirmClick(RegistrationButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            this.buttonClick.activity.registrationencryptreg();
        } catch (Exception exception) {
        }
    }
}
