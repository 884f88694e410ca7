package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Copy action for the dialog shown when the number is already default. It copies cpyNumber, then
 * closes the dialog.
 */
class ContactDetailsDefaultCopyClick implements View.OnClickListener {
    final ContactDetailsNumberLongClick parent;
    final String cpyNumber;
    final Dialog dialog;

    ContactDetailsDefaultCopyClick(ContactDetailsNumberLongClick parent, String cpyNumber, Dialog dialog) {
        this.parent = parent;
        this.cpyNumber = cpyNumber;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Utilities_dialer.copyNumber(this.parent.activity, this.cpyNumber);
        this.dialog.dismiss();
    }
}
