package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.ContactDetailsActivity;
import rallator.talktime.balance.phone.dialer.dialpad.activities.RecentCallDetailsActivity;

/**
 * Bottom-sheet details action: same routing as a row tap, but for the position fixed when the
 * sheet opened, and it closes the sheet after starting the chosen screen.
 */
class HistorySheetDetailsClick implements android.view.View.OnClickListener {

    HistorySheetDetailsClick(MyRecyclerHistoryAdapter owner, int pos, Dialog bottomSheetDialog) {
        this.owner = owner;
        this.pos = pos;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        String contactId = owner.contactIdByPhoneNumber(owner.dialerhistory.get(pos).getPhone());
        // No contact id: open recent-call details with the name, which may be null, and the
        // number, then record analytics code 28.
        if (contactId == null) {
            intent = new Intent(owner.context, RecentCallDetailsActivity.class);
            intent.putExtra("name", owner.dialerhistory.get(pos).getName());
            intent.putExtra("number", owner.dialerhistory.get(pos).getPhone());
            // setFlags replaces every flag on the intent with FLAG_ACTIVITY_NO_ANIMATION rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            owner.context.startActivity(intent);
            RallatorAnalytics.trackAnalytics(owner.context, 28);
        } else {
            // Known contact: pass the name as both "name" and "filtername" and the id as "getid",
            // then record analytics code 29.
            intent = new Intent(owner.context, ContactDetailsActivity.class);
            intent.putExtra("name", owner.dialerhistory.get(pos).getName());
            intent.putExtra("filtername", owner.dialerhistory.get(pos).getName());
            intent.putExtra("getid", contactId);
            owner.context.startActivity(intent);
            RallatorAnalytics.trackAnalytics(owner.context, 29);
        }
        // Reached only if startActivity and the analytics call returned; nothing here catches, so
        // a failure propagates and the sheet stays up.
        bottomSheetDialog.dismiss();
    }

    final int pos;
    final Dialog bottomSheetDialog;
    final MyRecyclerHistoryAdapter owner;
}
