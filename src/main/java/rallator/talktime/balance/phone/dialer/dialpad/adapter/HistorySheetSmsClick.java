package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.app.Dialog;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

/**
 * Bottom-sheet SMS action: passes the number of the entry at pos to Utilities_dialer.sendSms, then
 * closes the sheet.
 */
class HistorySheetSmsClick implements android.view.View.OnClickListener {

    HistorySheetSmsClick(MyRecyclerHistoryAdapter owner, int pos, Dialog bottomSheetDialog) {
        this.owner = owner;
        this.pos = pos;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {

        Utilities_dialer.sendSms(owner.context, owner.dialerhistory.get(pos).getPhone());
        // No catch here: if sendSms or the list read throws, the exception propagates and the
        // sheet is not dismissed.
        bottomSheetDialog.dismiss();
    }

    final int pos;
    final Dialog bottomSheetDialog;
    final MyRecyclerHistoryAdapter owner;
}
