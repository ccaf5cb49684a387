/*
 * Shows the Home planet image and turns it while connecting, using one rotation animator that is
 * built lazily. showConnecting builds the animator once and starts it only when it is not already
 * running, so repeated calls keep a single smooth turn. showIdle, showConnected and
 * clearAnimationFrame cancel it and set the rotation back to 0. release also drops the animator,
 * so the next showConnecting builds a new one.
 */
package com.belsadex.presentation.home.home.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.belsadex.R;

/**
 * Home's planet: still while disconnected, turning while connecting, and in the protected picture
 * while connected.
 */
public class PlanetAnimationView extends AppCompatImageView {
    /**
     * One full turn of 360 degrees takes 4000 ms, which is 90 degrees per second with the linear
     * interpolator.
     */
    private static final long TURN_DURATION = 4000;

    private ObjectAnimator mTurn;

    public PlanetAnimationView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void showIdle() {
        stopTurning();
        setImageResource(R.drawable.home_planet_idle);
    }

    public void showConnecting() {
        setImageResource(R.drawable.home_planet_idle);
        if (mTurn == null) {
            mTurn = ObjectAnimator.ofFloat(this, ROTATION, 0f, 360f);
            mTurn.setDuration(TURN_DURATION);
            mTurn.setRepeatCount(ValueAnimator.INFINITE);
            mTurn.setInterpolator(new LinearInterpolator());
        }
        if (!mTurn.isStarted()) {
            mTurn.start();
        }
    }

    public void showConnected() {
        stopTurning();
        setImageResource(R.drawable.home_planet_connected);
    }

    /** Stops the turn where it is and shows the planet upright. */
    public void clearAnimationFrame() {
        stopTurning();
    }

    private void stopTurning() {
        if (mTurn != null) {
            mTurn.cancel();
        }
        setRotation(0f);
    }

    public void release() {
        stopTurning();
        mTurn = null;
    }
}
