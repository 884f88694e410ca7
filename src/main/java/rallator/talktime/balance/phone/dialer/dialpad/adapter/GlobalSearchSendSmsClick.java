/*
 * Click handler that passes the number currently typed in GlobalDilaerActivity's static edtPhoneNo
 * field, with the context held by the given GlobalSearchContactAdapter, to
 * Utilities_dialer.sendSms. The number is read at click time, not when the listener is created.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.GlobalDilaerActivity;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class GlobalSearchSendSmsClick implements View.OnClickListener {
    final GlobalSearchContactAdapter adapter;

    GlobalSearchSendSmsClick(final GlobalSearchContactAdapter adapter) {
        try {
            this.adapter = adapter;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    public void onClick(final View view) {
        try {
            Utilities_dialer.sendSms(adapter.context, GlobalDilaerActivity.edtPhoneNo.getText().toString());
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
