/*
 * Reacts to page selections in the tutorial ViewPager by updating the host SubMenuTutorial: it
 * redraws the dot indicator through addBottomDots, sets the heading and subtitle texts, and shows
 * exactly one of btnNext or btnStart. It reads and writes those public fields on the held activity
 * and calls getLayouts to find the last page. The scroll callbacks are empty, so only a settled
 * selection changes the screen.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class SubMenuTutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    private static int stepState = 0;
    private static int stepBase = 1;
    /**
     * Must be non-null, because every onPageSelected call dereferences it to reach the views it
     * updates.
     */
    final SubMenuTutorial activity;

    SubMenuTutorialPageChangeListener(SubMenuTutorial activity) {
        try {
            this.activity = activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The selected index goes to addBottomDots so the indicator follows the page before
            // any text is changed.
            this.activity.addBottomDots(position);
            if (position == 0) {
                int step = stepBase + 77;
                stepState = step % 128;
                try {
                    this.activity.bigTextTutorial.setText("Clean and Fast Dialer");
                    this.activity.smallTextTutorial.setText("Experience a smart way to make calls");
                } catch (Exception e) {
                    throw e;
                }
            } else if (position == 1) {
                this.activity.bigTextTutorial.setText("Post Call Experience");
                this.activity.smallTextTutorial.setText("Get quick, relevant actions and \n updated phone balance (prepaid users) after every call");
            } else if (position == 2) {
                int step = stepBase + 9;
                stepState = step % 128;
                switch (step % 2 != 0 ? 0 : 1) {
                    case 0:
                        this.activity.bigTextTutorial.setText("Cool Stats to Share with Friends");
                        this.activity.smallTextTutorial.setText(" How much to you talk to each other, \nWhen do make the most calls, and much more");
                        break;
                    default:
                        this.activity.bigTextTutorial.setText("Cool Stats to Share with Friends");
                        this.activity.smallTextTutorial.setText(" How much to you talk to each other, \nWhen do make the most calls, and much more");
                        break;
                }
            } else {
                // Any position other than 0, 1 or 2, including one past the page count, falls
                // through to this final page's texts.
                this.activity.bigTextTutorial.setText("Set RallaTor As Default Phone App");
                this.activity.smallTextTutorial.setText("Drag and Drop the RallaTor app icon to your dock to \n experience a smart way to make calls");
            }
            // The last page is the one whose index equals the layout count minus one. With four
            // layouts, position 3 shows btnStart and hides btnNext, while positions 0 to 2 do the
            // reverse. Both buttons are labelled "Next" either way.
            switch (position == SubMenuTutorial.getLayouts(this.activity).length - 1 ? (char) 1 : (char) 0) {
                case 1:
                    // Exactly one of the two buttons is visible at a time.
                    this.activity.btnNext.setVisibility(View.GONE);
                    this.activity.btnStart.setVisibility(View.VISIBLE);
                    this.activity.btnStart.setText("Next");
                    return;
                default:
                    this.activity.btnNext.setVisibility(View.VISIBLE);
                    this.activity.btnStart.setVisibility(View.GONE);
                    this.activity.btnNext.setText("Next");
                    return;
            }
        } catch (Throwable th) {
            // Any failure, checked or unchecked, leaves this callback unwrapped through rethrow.
            throw rethrow(th);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, be thrown unwrapped without a
     * throws clause. It never returns; the return type only lets callers write "throw
     * rethrow(th)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
