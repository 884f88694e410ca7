package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;

import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;

class Outgoingcallcard_Activity$12 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$12(final Outgoingcallcard_Activity this$0) {
            this.this$0 = this$0;
    }

    /**
     * Opens the dialer home without finishing this card or setting flags, so the card stays below
     * it.
     */
    public void onClick(final View view) {
        this.this$0.startActivity(new Intent(this.this$0, DialerHomeActivity.class));
    }
}
