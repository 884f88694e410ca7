package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.File;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.commoncustom.MyBounceInterpolator;

 class RecentCallShareStatisticsClick implements View.OnClickListener {
    // Bookkeeping counters with no effect on behaviour.
    private static int branchSeed = 0;
    private static int branchState = 1;
    final RecentCallDetailsActivity activity;

    RecentCallShareStatisticsClick(RecentCallDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The bounce animation is only visual, so a failure is logged and the share still goes
            // ahead.
            Animation myAnim = AnimationUtils.loadAnimation(this.activity, R.anim.bounce);
            MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2d, 10.0d);
            myAnim.setInterpolator(interpolator);
            this.activity.shareStatistics.startAnimation(myAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calls setShareOpen with 1 before leaving the screen, as the SMS and chat buttons also do.
        RecentCallDetailsActivity.setShareOpen(this.activity, 1);
        // A null from saveBitMap means the snapshot of sharingLayout was not written, so sharing
        // stops and only a log line remains.
        if ((this.activity.saveBitMap(this.activity, this.activity.sharingLayout) != null ? 52 : 44) == 44) {
            Log.i("TAG", "Oops! Image could not be saved.");
            return;
        }
        int i;
        try {
            i = branchSeed;
            branchState = (i + 5) % 128;
        } catch (Exception e2) {
            throw e2;
        }
        try {
            Uri imgUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", new File(this.activity.filename));
            Intent share = new Intent("android.intent.action.SEND");
            share.putExtra("android.intent.extra.STREAM", imgUri);
            share.putExtra("android.intent.extra.TEXT", "Here is a summary of how much we talk! \nSent via RallaTor -  India's favourite calling app!\nTry it here: https://download.example/app");
            share.setType("image/*");
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
            // image.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(Intent.createChooser(share, "Share image File"));
        } catch (Exception e6) {
            throw e6;
        }
    }
}
