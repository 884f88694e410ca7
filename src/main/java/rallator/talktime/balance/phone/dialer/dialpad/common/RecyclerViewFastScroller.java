/*
 * Keeps a bubble and a handle in step with a RecyclerView through two routes. A scroll listener
 * moves the handle from the list's scroll offset. A touch drag sets the handle position, scrolls
 * the list to the matching item and shows the bubble text. The selected state of the handle marks
 * a drag, and scroll updates are skipped while it is set, so the two routes don't fight.
 * setRecyclerView must be called before scrolling has any effect.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * A fast-scroll strip beside a RecyclerView: dragging the handle scrolls the list to the same
 * proportion of its items, and a bubble shows the text the adapter gives for the item under it.
 * The handle follows ordinary scrolling too.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * The adapter implements this to supply the bubble label for an item position.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;
    /**
     * The view's own height, set in onSizeChanged. It stays 0 until layout, which blocks drag
     * scrolling.
     */
    private int height;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateBubbleAndHandlePosition();
        }
    };

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal, so the bubble sits to the left of the handle.
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        bubble = new TextView(context);
        bubble.setVisibility(INVISIBLE);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        bubble.setTextColor(ContextCompat.getColor(context, R.color.white));
        bubble.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        // For example, 64 dp at density 2 gives a 128-px square bubble.
        int bubbleSize = dp(64);
        addView(bubble, new LayoutParams(bubbleSize, bubbleSize));
        handle = new View(context);
        handle.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        addView(handle, new LayoutParams(dp(8), dp(48)));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Setting the same list again does nothing. Swapping lists removes the old listener, so
        // only one list drives the handle.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(onScrollListener);
            }
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        updateBubbleAndHandlePosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // There is no break after this case, so the first touch also moves the handle and
            // scrolls, as a move would.
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle's strip starts a drag.
                if (event.getX() < handle.getX() - handle.getPaddingLeft()) {
                    return false;
                }
                handle.setSelected(true);
                bubble.setVisibility(VISIBLE);
            case MotionEvent.ACTION_MOVE:
                setBubbleAndHandlePosition(event.getY());
                setRecyclerViewPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        // Other actions, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }

    private void setRecyclerViewPosition(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0 || height == 0) {
            return;
        }
        float proportion;
        // The handle pinned at the top or bottom snaps to the first or last item. Otherwise the
        // finger's share of the height is used. For example, y 500 of 1000 with 200 items gives
        // item 100.
        if (handle.getY() == 0) {
            proportion = 0f;
        } else if (handle.getY() + handle.getHeight() >= height) {
            proportion = 1f;
        } else {
            proportion = y / (float) height;
        }
        // A proportion of 1 gives itemCount, which the clamp reduces to the last index.
        int targetPos = Math.max(0, Math.min(itemCount - 1, (int) (proportion * itemCount)));
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPos, 0);
        if (recyclerView.getAdapter() instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(targetPos));
        }
    }

    private void updateBubbleAndHandlePosition() {
        // During a drag the handle follows the finger, not the scroll that the drag itself causes.
        if (recyclerView == null || handle.isSelected()) {
            return;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        // The range is how far the list can scroll. It is zero or less when everything fits, and
        // then the handle stays at the top.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float proportion = range <= 0 ? 0f : offset / (float) range;
        setBubbleAndHandlePosition(height * proportion);
    }

    private void setBubbleAndHandlePosition(float y) {
        int handleHeight = handle.getHeight();
        // The handle is centred on y and clamped inside the strip. For example, with height 600
        // and handle 48, y 10 gives 0 and y 590 gives 552.
        handle.setY(Math.max(0, Math.min(height - handleHeight, (int) (y - handleHeight / 2))));
        int bubbleHeight = bubble.getHeight();
        // The bubble's bottom edge sits at y, so it floats above the finger and is clamped to the
        // strip.
        bubble.setY(Math.max(0, Math.min(height - bubbleHeight, (int) (y - bubbleHeight))));
    }
}
