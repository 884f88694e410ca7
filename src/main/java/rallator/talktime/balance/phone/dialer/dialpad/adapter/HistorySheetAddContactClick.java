package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Bottom-sheet action that hands the number of the entry at pos to
 * Utilities_dialer.addNumberToContact and closes the sheet.
 */
class HistorySheetAddContactClick implements android.view.View.OnClickListener {

    HistorySheetAddContactClick(MyRecyclerHistoryAdapter owner, int pos, Dialog bottomSheetDialog) {
        try {
            this.owner = owner;
        } catch (Exception e) {
            throw e;
        }
        try {
            this.pos = pos;
        } catch (Exception e) {
            throw e;
        }
        try {
            this.bottomSheetDialog = bottomSheetDialog;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // pos was captured when the sheet was built, so it indexes dialerhistory as the list
            // stands at tap time.
            Utilities_dialer.addNumberToContact(owner.context, owner.dialerhistory.get(pos).getPhone());
            // Dismissed only after the call returns; any exception is printed and leaves the sheet
            // open.
            bottomSheetDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final int pos;
    final Dialog bottomSheetDialog;
    final MyRecyclerHistoryAdapter owner;
}
