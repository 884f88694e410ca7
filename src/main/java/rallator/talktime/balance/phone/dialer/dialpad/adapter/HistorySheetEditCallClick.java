package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.GlobalDilaerActivity;

class HistorySheetEditCallClick implements android.view.View.OnClickListener {

    HistorySheetEditCallClick(MyRecyclerHistoryAdapter owner, int pos, Dialog bottomSheetDialog) {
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

    /**
     * Opens GlobalDilaerActivity with this entry's number and sets the flags to
     * FLAG_ACTIVITY_NO_ANIMATION, replacing any others. The sheet closes only if starting the activity succeeds; otherwise the trace is
     * printed and it stays open.
     */
    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(owner.context, GlobalDilaerActivity.class);
            intent.putExtra("number", owner.dialerhistory.get(pos).getPhone());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            owner.context.startActivity(intent);
            bottomSheetDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final int pos;
    final Dialog bottomSheetDialog;
    final MyRecyclerHistoryAdapter owner;
}
