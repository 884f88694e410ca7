package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.common.ContactMakaeDefaultNumberUtils;

/**
 * Set-default action. It passes 1 to setSuperPrimary and reloads the container before dismissing,
 * so the screen shows the new default.
 */
class ContactDetailsActivity$12$4 implements View.OnClickListener {
    final ContactDetailsActivity$12 parent;
    final String idTag;
    final Dialog dialog;

    ContactDetailsActivity$12$4(ContactDetailsActivity$12 parent, String idTag, Dialog dialog) {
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
