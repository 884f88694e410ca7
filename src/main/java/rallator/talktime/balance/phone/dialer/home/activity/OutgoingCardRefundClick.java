/*
 * Refund button handler on the outgoing call card. It plays a bounce animation on the refund
 * button, sets showRatingDialog, finishes the card and triggers the activity's EndCallEncypty
 * request. It then sets the stored call cost and duration to "0", opens DialerHomeActivity as a
 * fresh task and logs analytics event 46. If any step throws, the stack trace is printed and the
 * remaining steps are skipped.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

class OutgoingCardRefundClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardRefundClick(final Outgoingcallcard_Activity activity) {
            this.activity = activity;
    }

    public void onClick(final View view) {
        try {
            final Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.bounce);
            loadAnimation.setInterpolator(new MyBounceInterpolator(0.2, 10.0));
            this.activity.getLastCallRefund.startAnimation(loadAnimation);
            Outgoingcallcard_Activity.showRatingDialog = 1;
            this.activity.finish();
            this.activity.EndCallEncypty();
            this.activity.editor.putString("callcost_sh", "0");
            this.activity.editor.putString("callduration_sh", "0");
            this.activity.editor.apply();
            final Intent intent = new Intent(this.activity, DialerHomeActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the target task's existing activities
            // before the dialer starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
            RallatorAnalytics.trackAnalytics(this.activity, 46);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
