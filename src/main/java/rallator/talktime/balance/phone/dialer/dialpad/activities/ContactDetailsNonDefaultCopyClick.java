package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Copy action for the dialog shown when the number is not default. It behaves the same as
 * ContactDetailsDefaultCopyClick.
 */
class ContactDetailsNonDefaultCopyClick implements View.OnClickListener {
    final ContactDetailsNumberLongClick parent;
    final String cpyNumber;
    final Dialog dialog;

    ContactDetailsNonDefaultCopyClick(ContactDetailsNumberLongClick parent, String cpyNumber, Dialog dialog) {
        this.parent = parent;
        this.cpyNumber = cpyNumber;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        Utilities_dialer.copyNumber(this.parent.activity, this.cpyNumber);
        this.dialog.dismiss();
    }
}
