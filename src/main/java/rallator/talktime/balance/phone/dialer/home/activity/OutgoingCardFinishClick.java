/*
 * Click handler that closes the outgoing call card by finishing its activity. It changes no other
 * state, reads no preferences and logs no analytics event.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

class OutgoingCardFinishClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardFinishClick(final Outgoingcallcard_Activity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
