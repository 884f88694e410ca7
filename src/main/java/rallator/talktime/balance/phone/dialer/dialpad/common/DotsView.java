/*
 * Draws a burst of dots whose radius and size are driven by one progress value from 0 to 1. Each
 * setCurrentProgress call redraws the view. For example, on an 80-px view at progress 0.5, the
 * dots sit 17.5 px out with a radius of 2.5.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import rallator.talktime.balance.phone.dialer.R;

/**
 * The dots that fly out of the favourite button: as the progress goes from 0 to 1 they move from
 * the centre to the edge and shrink away. Nothing shows at 0 or 1.
 */
public class DotsView extends View {
    /**
     * The dots are spaced 2π/7 apart, starting to the right of the centre.
     */
    private static final int DOTS_COUNT = 7;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentProgress <= 0f || currentProgress >= 1f) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float maxDotSize = maxRadius / 8f;
        // The distance stops maxDotSize short of the edge. Because distance plus dotSize never
        // exceeds maxRadius, the dots stay inside the view.
        float distance = currentProgress * (maxRadius - maxDotSize);
        // The dots shrink linearly: full size at 0 and none at 1.
        float dotSize = maxDotSize * (1f - currentProgress);
        for (int i = 0; i < DOTS_COUNT; i++) {
            // Screen y grows downwards, so increasing angles step clockwise.
            double angle = i * 2 * Math.PI / DOTS_COUNT;
            canvas.drawCircle(getWidth() / 2f + (float) (distance * Math.cos(angle)),
                    getHeight() / 2f + (float) (distance * Math.sin(angle)), dotSize, dotPaint);
        }
    }
}
