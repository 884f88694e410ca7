package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.common.ContactMakaeDefaultNumberUtils;

/**
 * Set-default action. It passes 1 to setSuperPrimary and reloads the container before dismissing,
 * so the screen shows the new default.
 */
class ContactDetailsSetDefaultClick implements View.OnClickListener {
    final ContactDetailsNumberLongClick parent;
    final String idTag;
    final Dialog dialog;

    ContactDetailsSetDefaultClick(ContactDetailsNumberLongClick parent, String idTag, Dialog dialog) {
        this.parent = parent;
        this.idTag = idTag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        ContactMakaeDefaultNumberUtils.setSuperPrimary(this.parent.activity, this.idTag, 1);
        this.parent.activity.reloadContainer();
        this.dialog.dismiss();
    }
}
