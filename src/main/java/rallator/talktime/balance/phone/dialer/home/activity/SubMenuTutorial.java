/*
 * Shows the four onboarding layouts in a ViewPager with a row of dot indicators below it.
 * SubMenuTutorialPageChangeListener drives the page-dependent parts: on each selection it calls
 * addBottomDots and sets the two text views and the Next and Start buttons. That is why those
 * fields are package-visible and layouts is exposed through getLayouts. Next moves one page
 * forward, and Start finishes the activity so the caller's screen comes back.
 */
package rallator.talktime.balance.phone.dialer.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * The onboarding pages again, opened from the drawer. Start returns to the screen that opened it.
 */
public class SubMenuTutorial extends Activity {
    TextView bigTextTutorial;
    TextView smallTextTutorial;
    Button btnNext;
    Button btnStart;
    private TextView[] dots;
    private int[] layouts;
    private LinearLayout dotsLayout;
    ViewPager viewPager;

    /**
     * The page listener uses this static accessor to read the layout array and find the last page.
     */
    static int[] getLayouts(SubMenuTutorial subMenuTutorial) {
        return subMenuTutorial.layouts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_layout);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnNext = findViewById(R.id.btn_next);
        btnStart = findViewById(R.id.btn_start);
        bigTextTutorial = findViewById(R.id.bigTextTutorial);
        smallTextTutorial = findViewById(R.id.smallTextTutorial);
        // The order here sets the page order, the dot count and which page counts as last.
        layouts = new int[]{
                R.layout.tutorial_screenone,
                R.layout.tutorialscreentwo,
                R.layout.tutorialscreenthree,
                R.layout.tutorial_screenfour};
        // The pager reports no selection for its first page, so the dots for page 0 are drawn here
        // by hand.
        addBottomDots(0);
        viewPager.setAdapter(new MyViewPagerAdapter());
        viewPager.addOnPageChangeListener(new SubMenuTutorialPageChangeListener(this));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem() + 1;
                // On the last page the next index would run past the array, so Next does nothing
                // there.
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                }
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the whole dot row on each call. Both colour arrays are indexed by the current page,
     * so each must hold at least as many entries as there are layouts. Every dot gets that page's
     * inactive colour, then the current dot gets its active colour.
     */
    final void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // Keeps an empty layout array from indexing into an empty dot array.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh from its layout id and added to the pager's container
            // here; the view itself is returned as the page key.
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The key returned by instantiateItem is the view, so identity comparison matches a
            // page to its view.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view on destroy keeps the container from holding pages the pager has
            // dropped.
            container.removeView((View) object);
        }
    }
}
