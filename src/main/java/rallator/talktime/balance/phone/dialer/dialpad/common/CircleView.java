/*
 * Paints a ring whose two radii are fractions of half the view's smaller side. The EVEN_ODD fill
 * turns the overlap of the two circles into a hole. On a 100-px view, outer 0.8 and inner 0.5
 * paint a band from radius 25 to 40. Each setter triggers a redraw, so an animator can drive both
 * values.
 */
package rallator.talktime.balance.phone.dialer.dialpad.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import rallator.talktime.balance.phone.dialer.R;

/**
 * The ring that bursts behind the favourite button: a filled circle of outer radius, with a hole
 * of inner radius, both given as a share (0..1) of half the view's size.
 */
public class CircleView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path ring = new Path();
    private float outerCircleRadiusProgress;
    private float innerCircleRadiusProgress;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(context.getResources().getColor(R.color.colorAccent));
        // Under EVEN_ODD, points inside both circles count as outside. This leaves a hole, and
        // equal radii draw nothing.
        ring.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
        this.innerCircleRadiusProgress = innerCircleRadiusProgress;
        invalidate();
    }

    public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
        this.outerCircleRadiusProgress = outerCircleRadiusProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using the smaller side keeps the circle inside a non-square view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The path is reused for every frame, so the previous circles must be cleared first.
        ring.reset();
        ring.addCircle(getWidth() / 2f, getHeight() / 2f, outerCircleRadiusProgress * maxRadius, Path.Direction.CW);
        ring.addCircle(getWidth() / 2f, getHeight() / 2f, innerCircleRadiusProgress * maxRadius, Path.Direction.CW);
        canvas.drawPath(ring, circlePaint);
    }
}
