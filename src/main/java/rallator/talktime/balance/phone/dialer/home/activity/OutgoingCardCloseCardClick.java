package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;

class Outgoingcallcard_Activity$18 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$18(final Outgoingcallcard_Activity this$0) {
            this.this$0 = this$0;
    }

    public void onClick(final View view) {
        // onPause is called directly here, and the system calls it again while the activity
        // finishes.
        this.this$0.onPause();
        this.this$0.finish();
        RallatorAnalytics.trackAnalytics(this.this$0, 58);
    }
}
