package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.GlobalDilaerActivity;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class GlobalSearchContactAdapter$2 implements View.OnClickListener {
    final GlobalSearchContactAdapter this$0;

    GlobalSearchContactAdapter$2(final GlobalSearchContactAdapter this$0) {
        try {
            this.this$0 = this$0;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Sends an SMS to whatever is typed in the dialer's number field at click time, not to a value
     * taken from the adapter row.
     */
    public void onClick(final View view) {
        try {
            Utilities_dialer.sendSms(this$0.context, GlobalDilaerActivity.edtPhoneNo.getText().toString());
        }
        catch (Exception ex) {
            throw ex;
        }
    }
}
