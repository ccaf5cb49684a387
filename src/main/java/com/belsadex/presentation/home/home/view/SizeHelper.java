package com.belsadex.presentation.home.home.view;

import androidx.annotation.ColorRes;

import com.belsadex.R;

/**
 * Home's sizes (in dp) by screen: the banner (320x50, 320x100 on tall screens) and, for premium
 * accounts, the margins and paddings that fit the bottom panel on short screens.
 */
public final class SizeHelper {
    private static final int SMALL_SCREEN_HEIGHT_DP = 640;
    private static final int TALL_SCREEN_HEIGHT_DP = 780;

    private final int mScreenHeightDp;
    private final int mScreenWidthDp;

    public SizeHelper(int screenHeightDp, int screenWidthDp) {
        mScreenHeightDp = screenHeightDp;
        mScreenWidthDp = screenWidthDp;
    }

    private boolean isSmallScreen() {
        return mScreenHeightDp < SMALL_SCREEN_HEIGHT_DP;
    }

    public int getBannerWidth() {
        return Math.min(320, mScreenWidthDp);
    }

    public int getBannerHeight() {
        return mScreenHeightDp >= TALL_SCREEN_HEIGHT_DP ? 100 : 50;
    }

    /** The banner's width in dp, as the ad request asks for it. */
    public Integer getWidth() {
        return getBannerWidth();
    }

    /** The banner's height in dp, as the ad request asks for it. */
    public Integer getHeight() {
        return getBannerHeight();
    }

    public @ColorRes int getBottomBackgroundColor() {
        return R.color.home_bottom_background;
    }

    public int getConnectButtonBottomMargin() {
        return isSmallScreen() ? 88 : 136;
    }

    public int getButtonTopMargin() {
        return isSmallScreen() ? 12 : 24;
    }

    public int getButtonPadding() {
        return isSmallScreen() ? 12 : 16;
    }

    public int getPremiumButtonPadding() {
        return isSmallScreen() ? 8 : 10;
    }
}
