package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

/**
 * Closing handler for the card. It only finishes the activity, with no tracking or state change.
 */
class Outgoingcallcard_Activity$1 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$1(final Outgoingcallcard_Activity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(final View view) {
        this.this$0.finish();
    }
}
