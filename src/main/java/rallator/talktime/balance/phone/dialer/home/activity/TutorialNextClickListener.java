/*
 * Advances the tutorial pager by one page when the Next button is pressed, using the activity's
 * current pager position and its list of page layouts.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener
{
    private static int cyclicSeedOut = 0, cyclicSeedIn = 1;
    final Tutorial_Activity tutorialActivity;

    TutorialNextClickListener(final Tutorial_Activity activity) {
        try {
            this.tutorialActivity = activity;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public void onClick(final View view) {
        // getItem(1) is the current index plus one; on index 2 with four layouts it gives 3, which
        // is below 4, so the pager moves to the last page, while on index 3 it gives 4 and nothing
        // happens.
        final int current = this.tutorialActivity.getItem(1);
        if (current < this.tutorialActivity.layouts.length) {
            final int i = TutorialNextClickListener.cyclicSeedIn + 83;
            TutorialNextClickListener.cyclicSeedOut = i % 128;
            this.tutorialActivity.viewPager.setCurrentItem(current);
        }
    }
}
