/*
 * Edit handler for the number dialog: cancels the dialog, so the user returns to the form with the
 * entered values unchanged.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.DialogInterface;

class RegistrationEditClick implements DialogInterface.OnClickListener {
    final RegistrationButtonClick buttonClick;

    RegistrationEditClick(RegistrationButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
