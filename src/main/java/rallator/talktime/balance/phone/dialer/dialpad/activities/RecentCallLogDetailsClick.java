/*
 * Click handler that plays a bounce animation on the activity's mCallDetailActivity view and then
 * opens IndividualLogDetails for the activity's mobileNumber.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

 class RecentCallLogDetailsClick implements View.OnClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallLogDetailsClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The bounce animation is loaded again on each click, and its interpolator is replaced
            // before it starts.
            Animation myAnim = AnimationUtils.loadAnimation(this.activity, R.anim.bounce);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2d, 10.0d);
            myAnim.setInterpolator(interpolator);
            // The bounce animation is only visual, so a failure is logged and navigation still
            // happens.
            this.activity.mCallDetailActivity.startAnimation(myAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intg = new Intent(this.activity, IndividualLogDetails.class);
        // IndividualLogDetails receives the number under
        // the "mobileNumber" extra.
        intg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intg.putExtra("mobileNumber", this.activity.mobileNumber);
        // The animation is started above and not awaited, so the new screen opens without waiting
        // for it to finish.
        this.activity.startActivity(intg);
    }
}
