package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.common.ContactMakaeDefaultNumberUtils;

/**
 * Clear-default action of the long-press dialog. It passes 0 to setSuperPrimary, then reloads the
 * container so the screen updates, then closes the dialog.
 */
class ContactDetailsClearDefaultClick implements View.OnClickListener {
    final ContactDetailsNumberLongClick parent;
    final String idTag;
    final Dialog dialog;

    ContactDetailsClearDefaultClick(final ContactDetailsNumberLongClick parent, String idTag, Dialog dialog) {
        this.parent = parent;
        this.idTag = idTag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        ContactMakaeDefaultNumberUtils.setSuperPrimary(this.parent.activity, this.idTag, 0);
        this.parent.activity.reloadContainer();
        this.dialog.dismiss();
    }
}
