/*
 * Handles a tap that sends the user to the system accessibility settings. It plays a bounce
 * animation on the activity's getAccessPermission view, logs analytics event 56, finishes the
 * activity and calls its onTestMet hook, then opens the accessibility settings screen.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

class OutgoingCardAccessibilityClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardAccessibilityClick(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        this.activity = outgoingcallcard_Activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Animation myAnim = AnimationUtils.loadAnimation(this.activity, R.anim.bounce);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2d, 10.0d);
            // The MyBounceInterpolator set here replaces whatever interpolator the R.anim.bounce
            // resource defines.
            myAnim.setInterpolator(interpolator);
            this.activity.getAccessPermission.startAnimation(myAnim);
            RallatorAnalytics.trackAnalytics(this.activity, 56);
            this.activity.finish();
            this.activity.onTestMet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This block has its own try so the settings screen still opens when the animation,
        // analytics or finish step throws.
        try {
            this.activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
