/*
 * Click listener for the auto-redial prompt. It plays a bounce on the activity's
 * askSettingAutoRedial view, records analytics event 54 and opens DialerSettingActivity. All of
 * this goes through the Outgoingcallcard_Activity it is given.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.activities.DialerSettingActivity;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

/**
 * Opens dialer settings from the auto-redial prompt.
 */
class OutgoingCardAutoRedialSettingClick implements View.OnClickListener {
    final Outgoingcallcard_Activity activity;

    OutgoingCardAutoRedialSettingClick(Outgoingcallcard_Activity outgoingcallcard_Activity) {
        this.activity = outgoingcallcard_Activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The bounce setup matches OutgoingCardAccessibilityClick, but this click does not
            // finish the card, so it is still there after leaving settings.
            Animation myAnim = AnimationUtils.loadAnimation(this.activity, R.anim.bounce);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2d, 10.0d);
            myAnim.setInterpolator(interpolator);
            this.activity.askSettingAutoRedial.startAnimation(myAnim);
            RallatorAnalytics.trackAnalytics(this.activity, 54);
            Intent settings = new Intent(this.activity, DialerSettingActivity.class);
            // The launch comes after the animation and tracking, so a failure in either of those
            // skips it.
            this.activity.startActivity(settings);
        } catch (Exception e) {
            // An animation or launch failure is only logged. The click then has no effect.
            e.printStackTrace();
        }
    }
}
