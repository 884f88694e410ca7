package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * Bottom-sheet delete action: asks the owner to show the delete confirmation for pos, then closes
 * the sheet; nothing is deleted here.
 */
class HistorySheetDeleteClick implements android.view.View.OnClickListener {

    HistorySheetDeleteClick(MyRecyclerHistoryAdapter owner, int pos, Dialog bottomSheetDialog) {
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
        // The dialog is requested before dismiss, so an exception from alertDialogDelete
        // propagates and leaves the sheet open.
        owner.alertDialogDelete(pos);
        bottomSheetDialog.dismiss();
    }

    final int pos;
    final Dialog bottomSheetDialog;
    final MyRecyclerHistoryAdapter owner;
}
