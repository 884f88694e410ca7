/*
 * Copy action of the history sheet: it copies the chosen entry's number through Utilities_dialer,
 * then closes the sheet and shows a toast. The list, position and dialog are fixed when
 * openBottomSheet builds the sheet.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;

class HistorySheetCopyClick implements android.view.View.OnClickListener {

    HistorySheetCopyClick(MyRecyclerHistoryAdapter owner, int pos, Dialog bottomSheetDialog) {
        this.owner = owner;
        this.pos = pos;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    /**
     * Copy action. A null list or a null number skips the copy, yet the sheet still closes and
     * "Copied" is shown.
     */
    @Override
    public void onClick(View view) {
        try {
            // An out-of-range pos makes get throw; the catch prints the trace, and the sheet then
            // stays open with no toast.
            if (owner.dialerhistory != null
                    && owner.dialerhistory.get(pos).getPhone() != null) {
                Utilities_dialer.copyNumber(owner.context, owner.dialerhistory.get(pos).getPhone());
            }
            bottomSheetDialog.dismiss();
            Toast.makeText(owner.context, "Copied", Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final int pos;
    final Dialog bottomSheetDialog;
    final MyRecyclerHistoryAdapter owner;
}
