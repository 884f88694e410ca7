package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerHomeActivity;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

class Outgoingcallcard_Activity$11 implements View.OnClickListener {
    final Outgoingcallcard_Activity this$0;

    Outgoingcallcard_Activity$11(final Outgoingcallcard_Activity this$0) {
            this.this$0 = this$0;
    }

    /**
     * Ends the call card: resets the stored cost and duration, then returns to the dialer home.
     */
    public void onClick(final View view) {
        try {
            final Animation loadAnimation = AnimationUtils.loadAnimation(this.this$0, R.anim.bounce);
            loadAnimation.setInterpolator(new MyBounceInterpolator(0.2, 10.0));
            this.this$0.getLastCallRefund.startAnimation(loadAnimation);
            // showRatingDialog is static, so the flag outlives this activity after finish().
            Outgoingcallcard_Activity.showRatingDialog = 1;
            this.this$0.finish();
            this.this$0.EndCallEncypty();
            // Both values are reset to "0". apply() writes them asynchronously.
            this.this$0.editor.putString("callcost_sh", "0");
            this.this$0.editor.putString("callduration_sh", "0");
            this.this$0.editor.apply();
            final Intent intent = new Intent(this.this$0, DialerHomeActivity.class);
            // setFlags replaces any flags already set on the intent.
            intent.setFlags(268468224);
            this.this$0.startActivity(intent);
            RallatorAnalytics.trackAnalytics(this.this$0, 46);
        }
        catch (Exception ex) {
            // Any failure above is only logged, and the steps after the failing one are skipped.
            ex.printStackTrace();
        }
    }
}
