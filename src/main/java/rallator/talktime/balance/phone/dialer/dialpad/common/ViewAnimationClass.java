package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewAnimationClass {
    private static int lastState = 1;
    private static int stateSeed = 0;

    public static void slideDown(View view) {
        // A hidden view stays hidden; a shown one stays shown while it slides down and fades out,
        // and slideDownNow hides it at the end.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setAlpha(1.0f);
        // A height of 0 means layout has not run, so the offset would be zero.
        if (view.getHeight() > 0) {
            int state = lastState + 121;
            stateSeed = state % 128;
            slideDownNow(view);
        } else {
            // Height not known yet: wait for layout before animating
            view.post(new Runnable() {
                public void run() {
                    ViewAnimationClass.slideDownNow(view);
                }
            });
        }
    }

    static void slideDownNow(final View view) {
        view.setTranslationY(0.0f);
        view.animate().translationY((float) view.getHeight()).alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
            }
        });
    }

    public static void slideUp(View view) {
        // Alpha 0 keeps it unseen until slideUpNow fades it in.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        if (view.getHeight() > 0) {
            lastState = (stateSeed + 47) % 128;
            slideUpNow(view);
        } else {
            // Height not known yet: wait for layout before animating
            view.post(new Runnable() {
                public void run() {
                    ViewAnimationClass.slideUpNow(view);
                }
            });
        }
    }

    private static void slideUpNow(final View view) {
        // The offset is the measured height, e.g. 300 px, so the view rises from +300 to 0 over
        // 200 ms.
        view.setTranslationY((float) view.getHeight());
        view.animate().translationY(0.0f).alpha(1.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1.0f);
            }
        });
    }

    public static Animation inFromRightAnimation() {
        // X runs from 1.0 to 0.0 parent widths, so the view enters from just past the right edge.
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(200);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }
}
