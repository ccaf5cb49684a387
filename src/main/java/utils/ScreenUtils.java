/*
 * Reads the screen's size from a context's display metrics, either in pixels or divided by density
 * into rounded dp, and turns a fixed 56 dp toolbar height into pixels.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's size, in pixels or dp, and the toolbar's height. */
public final class ScreenUtils {

    /** The height of an action bar (Material's 56 dp). */
    private static final int TOOLBAR_HEIGHT_DP = 56;

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Density is a float, so the division is in float: 1080 px at 2.75 gives 392.7, which
        // rounds to 393 dp.
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public static int getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }

    public static int getToolbarHeight() {
        // Uses the system density, not the context's: 56 dp at 2.75 gives 154 px.
        return Math.round(TOOLBAR_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density);
    }
}
