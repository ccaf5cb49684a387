/*
 * Builds the splash layout in code: it sets the background and status bar colour, pins a title
 * image near the top and centres a Lottie logo animation. startAnimation plays the intro frames
 * after a delay, then switches to looping the rest; cancelAnimation stops the loop two seconds
 * later. The adapter stored by addAnimatorListenerAdapter is attached when the loop starts or is
 * cancelled. Detaching from the window stops playback and clears the view fields, which is why
 * delayed callbacks test for null.
 */
package com.belsadex.presentation.splash.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.belsadex.R;

import utils.DimensionUtils;

/**
 * Lint is silenced because the only constructor takes a Window, so the view cannot be inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
public class SplashView extends ConstraintLayout {
    /**
     * Delay in milliseconds before the looping animation is cancelled
     */
    private static final long ANIMATION_CANCELLATION_DELAY = 2000;

    private static final int ID_ROOT = R.id.splash_root;
    private static final int ID_LOGO = R.id.splash_logo;
    private static final int ID_LOGO_TEXT = R.id.splash_logo_text;

    private static final float BIAS_LOGO = 0.5f;

    private AnimatorListenerAdapter endAnimationListener;

    private ImageView titleView;
    private LottieAnimationView mAnimationView;

    public SplashView(Context context, Window window) {
        super(context);
        initViews(context, window);
    }

    private void initViews(Context context, Window window) {
        setId(ID_ROOT);
        setBackgroundResource(2131099804);
        // The window needs this flag for setStatusBarColor on the next line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), 2131100597));

        titleView = new ImageView(getContext());
        titleView.setId(ID_LOGO_TEXT);
        titleView.setImageResource(2131231065);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DimensionUtils.dpToPx(40);
        // Left and right constraints to the root centre the title horizontally; it hangs from the
        // top with a 40 dp margin.
        params.leftToLeft = ID_ROOT;
        params.startToStart = ID_ROOT;
        params.topToTop = ID_ROOT;
        params.rightToRight = ID_ROOT;
        params.endToEnd = ID_ROOT;

        titleView.setLayoutParams(params);
        addView(titleView);

        mAnimationView = new LottieAnimationView(getContext());
        mAnimationView.setId(ID_LOGO);
        mAnimationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mAnimationView.setAnimation(R.raw.belsadex_splash_logo);

        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftToLeft = ID_ROOT;
        params.startToStart = ID_ROOT;
        params.topToTop = ID_ROOT;
        params.rightToRight = ID_ROOT;
        params.endToEnd = ID_ROOT;
        params.bottomToBottom = ID_ROOT;
        // With all four sides constrained, a 0.5 bias centres the logo both ways.
        params.verticalBias = BIAS_LOGO;

        mAnimationView.setLayoutParams(params);
        addView(mAnimationView);
    }

    private void playCycledAnimation(long delay) {
        mAnimationView.addAnimatorListener(endAnimationListener);
        mAnimationView.setRepeatMode(ValueAnimator.RESTART);
        mAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // The loop starts at frame 62, just past the intro range 0 to 61, so the intro is not
        // replayed on each repeat.
        mAnimationView.setMinAndMaxFrame(61 + 1, 1000);
        mAnimationView.playAnimation();
    }

    public void addAnimatorListenerAdapter(AnimatorListenerAdapter animatorListenerAdapter) {
        endAnimationListener = animatorListenerAdapter;
    }

    public void cancelAnimation() {
        mAnimationView.addAnimatorListener(endAnimationListener);
        // The pending cancel tests for null because the view may be detached, and its field
        // cleared, within the two seconds.
        mAnimationView.postDelayed(() -> {
            if (mAnimationView != null) {
                mAnimationView.cancelAnimation();
            }
        }, ANIMATION_CANCELLATION_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        titleView = null;
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
            // Dropping listeners keeps a later end or cancel event from reaching the intro
            // listener or the activity's adapter.
            mAnimationView.removeAllAnimatorListeners();
        }
        mAnimationView = null;
    }

    /**
     * Plays frames 0 to 61 once, then loops the rest of the animation.
     */
    public void startAnimation(final long delay) {
        mAnimationView.setMinAndMaxFrame(0, 61);
        mAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing all listeners, this one included, before looping stops a later end
                // event, such as the one after cancel, from running playCycledAnimation again.
                if (mAnimationView != null) {
                    mAnimationView.removeAllAnimatorListeners();
                }
                playCycledAnimation(delay);
            }
        });
        // Playback is posted after delay milliseconds; the null check skips it if the view was
        // detached in the meantime.
        mAnimationView.postDelayed(() -> {
            if (mAnimationView != null) {
                mAnimationView.playAnimation();
            }
        }, delay);
    }
}
