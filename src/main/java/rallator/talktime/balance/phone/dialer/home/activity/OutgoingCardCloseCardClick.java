/*
 * Close button handler for the outgoing call card. It calls the activity's onPause directly, then
 * finishes the activity, and finally logs analytics event 58 with the activity as context.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;

class OutgoingCardCloseCardClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardCloseCardClick(final Outgoingcallcard_Activity activity) {
            this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.onPause();
        this.activity.finish();
        RallatorAnalytics.trackAnalytics(this.activity, 58);
    }
}
