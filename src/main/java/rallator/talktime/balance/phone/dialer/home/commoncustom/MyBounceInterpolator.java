package rallator.talktime.balance.phone.dialer.home.commoncustom;

import android.view.animation.Interpolator;

/**
 * Damped spring curve for the bounce animation on buttons: it overshoots 1 and settles back.
 * amplitude sets how fast the swing dies away, frequency how many swings there are.
 */
public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
