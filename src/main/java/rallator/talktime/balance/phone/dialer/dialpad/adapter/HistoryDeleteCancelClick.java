package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog: cancels the dialog and leaves the call log and the list
 * unchanged.
 */
class HistoryDeleteCancelClick implements android.content.DialogInterface.OnClickListener {

    HistoryDeleteCancelClick(MyRecyclerHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.cancel();
    }

    final MyRecyclerHistoryAdapter owner;
}
