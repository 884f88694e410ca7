/*
 * Bounces the register prompt, records analytics event 55, closes the call card and opens the
 * registration screen. A failure at any step is only logged, and the steps after it are skipped.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.common.NavigationActivity;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

/**
 * Sends the user to registration from the call card.
 */
class OutgoingCardRegisterClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardRegisterClick(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        this.activity = outgoingcallcard_Activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag is reset before leaving so navigation does not take the contest-banner
            // route.
            NavigationActivity.bannerContestRedirect = false;
            // Uses the same bounce animation and interpolator values as the refund click.
            Animation myAnim = AnimationUtils.loadAnimation(this.activity, R.anim.bounce);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2d, 10.0d);
            myAnim.setInterpolator(interpolator);
            this.activity.askUserRegister.startAnimation(myAnim);
            RallatorAnalytics.trackAnalytics(this.activity, 55);
            // finish() only schedules teardown, so this activity can still start registration
            // below.
            this.activity.finish();
            Intent dialpad = new Intent(this.activity, Registration_Activity.class);
            // NO_HISTORY drops registration from the back stack once the user leaves it. CLEAR_TOP
            // reuses an existing instance in the task and closes any activities above it.
            dialpad.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(dialpad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
