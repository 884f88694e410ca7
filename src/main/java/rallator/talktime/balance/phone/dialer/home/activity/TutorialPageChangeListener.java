/*
 * Reacts to a tutorial page being selected by redrawing the dot indicator, setting the heading and
 * subtitle for that page, and swapping which of the two buttons is visible. It writes straight
 * into the activity's views and reads its layouts array, so the activity must have found those
 * views and filled layouts before any page is selected. Scroll callbacks are left empty, so only a
 * settled selection changes the screen.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener
{
    private static int cyclicSeedOut = 0, cyclicSeedIn = 1;
    final Tutorial_Activity tutorialActivity;

    TutorialPageChangeListener(final Tutorial_Activity activity) {
        this.tutorialActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Dots are rebuilt first, so the indicator follows the selection even on pages whose text
        // comes from the fallback branch.
        this.tutorialActivity.addBottomDots(position);
        if (position == 0) {
            final int i = TutorialPageChangeListener.cyclicSeedOut + 23;
            TutorialPageChangeListener.cyclicSeedIn = i % 128;
            this.tutorialActivity.bigTextTutorial.setText("Clean And Fast Dialer");
            this.tutorialActivity.smallTextTutorial.setText("Experience a smart way to make calls.");
        }
        else if (position == 1) {
            this.tutorialActivity.bigTextTutorial.setText("Post Call Experience");
            this.tutorialActivity.smallTextTutorial.setText("Get quick, relevant actions and \n updated phone balance (prepaid users) after every call.");
        }
        else if (position == 2) {
            final int i = TutorialPageChangeListener.cyclicSeedIn + 23;
            TutorialPageChangeListener.cyclicSeedOut = i % 128;
            this.tutorialActivity.bigTextTutorial.setText("Cool Stats To Share With Friends");
            this.tutorialActivity.smallTextTutorial.setText(" How much to you talk to each other, \nwhen do make the most calls, and much more.");
        }
        else {
            // Every index other than 0, 1 and 2 gets this text, so with the four layouts it is
            // what index 3 shows.
            this.tutorialActivity.bigTextTutorial.setText("Set RallaTor As Default Phone App");
            this.tutorialActivity.smallTextTutorial.setText("Drag and Drop the RallaTor app icon to your dock to \n experience a smart way to make calls.");
        }
        // Only the last index (3 with four layouts) hides Next and shows the start button, whose
        // label is also set to Next; that button's click handler in the activity is what leaves
        // the tutorial.
        if (position == this.tutorialActivity.layouts.length - 1) {
            final int i = TutorialPageChangeListener.cyclicSeedOut + 21;
            TutorialPageChangeListener.cyclicSeedIn = i % 128;
            this.tutorialActivity.btnNext.setVisibility(View.GONE);
            this.tutorialActivity.btnStart.setVisibility(View.VISIBLE);
            this.tutorialActivity.btnStart.setText("Next");
        }
        else {
            // Any other page restores Next and hides the start button, so swiping back from the
            // last page brings Next back.
            this.tutorialActivity.btnNext.setVisibility(View.VISIBLE);
            this.tutorialActivity.btnStart.setVisibility(View.GONE);
            this.tutorialActivity.btnNext.setText("Next");
        }
    }
}
