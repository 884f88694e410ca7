package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.view.View;
import android.widget.LinearLayout;

 class RecentCallDetailsActivity$15 implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallDetailsActivity$15(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dragDownList.setVisibility(View.VISIBLE);
        this.activity.dragUpList.setVisibility(View.GONE);
        // Shrinks the call list back to 300 px high and shows the expand arrow again, undoing $14.
        this.activity.callLogByNumberList.setLayoutParams(new LinearLayout.LayoutParams(-1, 300));
    }
}
