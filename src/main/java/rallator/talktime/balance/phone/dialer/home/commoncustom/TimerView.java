/*
 * Draws a grey ring and, while running, a blue arc that starts at the top and shrinks with the
 * time left. start records the length and start time. onDraw works out the remaining share on each
 * draw and schedules the next redraw a second later, and stop or expiry ends the arc.
 */
package rallator.talktime.balance.phone.dialer.home.commoncustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round countdown shown while the OTP is awaited: the ring empties over the given seconds.
 */
public class TimerView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mStartTime;
    private long mLength;
    private boolean mRunning;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // An 8 dp stroke converted to pixels.
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void start(int seconds) {
        // Multiplying by a long avoids int overflow for large second counts.
        mLength = seconds * 1000L;
        mStartTime = SystemClock.uptimeMillis();
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the ring's edge inside the view bounds.
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        if (!mRunning) {
            return;
        }
        // Example: a 30 second timer drawn 12 seconds in has 18000 ms left, giving a sweep of 360
        // * 18000 / 30000 = 216 degrees.
        long left = mLength - (SystemClock.uptimeMillis() - mStartTime);
        // start(0) or a negative count lands here on the first draw, so a zero mLength is never
        // used as the divisor below.
        if (left <= 0) {
            mRunning = false;
            return;
        }
        mPaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawArc(mRect, -90, 360f * left / mLength, false, mPaint);
        // The arc moves in steps of about one second, and no redraw is scheduled once the timer
        // has stopped.
        postInvalidateDelayed(1000);
    }
}
