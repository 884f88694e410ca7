package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.DialogInterface;
import android.provider.CallLog;

import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;

/**
 * Positive button of the delete dialog for the entry at pos1: removes its call log rows from the
 * provider, then drops the entry from the list and refreshes the adapter.
 */
class HistoryDeleteConfirmClick implements android.content.DialogInterface.OnClickListener {

    HistoryDeleteConfirmClick(MyRecyclerHistoryAdapter owner, int pos1) {
        this.owner = owner;
        this.pos1 = pos1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {

            // the grouped entry covers getCount() consecutive call log rows starting at sr_id
            int j = Integer.parseInt(owner.dialerhistory.get(pos1).getsr_id());
            for(int k =0; k < owner.dialerhistory.get(pos1).getCount();)
            {
                // Each id comes from getmAccountHistory() at index j - 1; for example sr_id "5"
                // with getCount() 3 deletes the ids of items 4, 5 and 6.
                owner.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[] {
                        String.valueOf(AccountController.getInstance().getmAccountHistory().get(j -1).getId())
                });
                j++;
                k++;

            }


            // The list entry is removed only after every delete ran; an exception mid-loop is
            // rethrown and leaves the entry in place.
            owner.dialerhistory.remove(pos1);

                owner.notifyDataSetChanged();


        } catch (Exception e) {
            throw e;
        }
    }

    final int pos1;
    final MyRecyclerHistoryAdapter owner;
}
