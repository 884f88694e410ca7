/*
 * Click handler for the call-details screen that hides dragDownList, shows dragUpList and enlarges
 * callLogByNumberList, acting directly on fields of the activity it holds.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;
import android.widget.LinearLayout;

 class RecentCallExpandListClick implements View.OnClickListener {
    /**
     * Views are looked up through this activity when a click arrives, so they must already be
     * assigned.
     */
    final RecentCallDetailsActivity activity;

    RecentCallExpandListClick(RecentCallDetailsActivity activity) {
        try {
            this.activity = activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.dragDownList.setVisibility(View.GONE);
            this.activity.dragUpList.setVisibility(View.VISIBLE);
            // Expands the call list to full width and 600 px high, and swaps
            // the arrows; RecentCallCollapseListClick reverses this.
            this.activity.callLogByNumberList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        } catch (Exception e) {
            throw e;
        }
    }
}
