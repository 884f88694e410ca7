package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;
import android.widget.LinearLayout;

 class RecentCallCollapseListClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallCollapseListClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dragDownList.setVisibility(View.VISIBLE);
        this.activity.dragUpList.setVisibility(View.GONE);
        // Shrinks the call list back to 300 px high and shows the expand arrow again, undoing RecentCallExpandListClick.
        this.activity.callLogByNumberList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
    }
}
