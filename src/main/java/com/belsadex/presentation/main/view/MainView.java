/*
 * Builds a navigation drawer entirely in code: a full-size content frame plus a side
 * NavigationView with a DrawerHeader and a fixed seven-item menu. Item selection is deferred. The
 * inner listener records the tapped item, raises a flag and closes the drawers, and the outer
 * listener receives the item only when outside code later calls onDrawerClosed. The header setters
 * forward to DrawerHeader. After onDetachedFromWindow drops every view and listener reference,
 * those setters and onDrawerClosed do nothing.
 */
package com.belsadex.presentation.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belsadex.R;
import com.belsadex.VpnApplication;
import com.belsadex.presentation.widgets.DrawerHeader;
import com.google.android.material.navigation.NavigationView;

import utils.ScreenUtils;

public class MainView extends DrawerLayout {

    /**
     * initViews gives the content frame this id.
     */
    public static final int ID_CONTENT_FRAME = R.id.main_container;

    private static final int ID_NAVIGATION_VIEW = 2131362274;

    /**
     * Each id is also used as the item's group id and its order value in initializeMenu, so the
     * menu lists items in numeric order, 1 through 7.
     */
    public static final int ITEM_ID_AUTH     = 1;
    public static final int ITEM_ID_LOGOUT   = 2;
    public static final int ITEM_ID_SETTINGS = 3;
    public static final int ITEM_ID_HELP     = 4;
    public static final int ITEM_ID_POLICY   = 5;
    public static final int ITEM_ID_SHARE    = 6;
    public static final int ITEM_ID_ABOUT    = 7;

    @NonNull private final boolean       mIsSwipeOpenEnabled;
    @Nullable private FrameLayout        mFlContentFrame;
    @Nullable private NavigationView     mNavigationView;
    @Nullable private DrawerHeader       mDrawerHeader;
    @Nullable private NavigationView.OnNavigationItemSelectedListener mInnerItemSelectedListener;
    @Nullable private NavigationView.OnNavigationItemSelectedListener mItemSelectedListener;

    /**
     * Set by the inner listener and cleared in onDrawerClosed, so one tap is delivered to
     * mItemSelectedListener at most once.
     */
    private boolean mItemWasSelected;

    public MainView(@NonNull Context context) {

        super(context);
        this.mIsSwipeOpenEnabled = true;
        // Returning false tells NavigationView not to show the item as selected. Delivery to the
        // outer listener waits until the drawer has closed.
        this.mInnerItemSelectedListener = item -> {
    
            this.mSelectedItem = item;
            this.mItemWasSelected = true;
            this.closeDrawers();
    
            return false;
        };
    
        // Runs after the inner listener is assigned because initViews registers that listener.
        // Reversing the two steps would register null.
        this.initViews();
    }

    /**
     * All four rows use the same color, so icons keep one tint in every state.
     */
    private ColorStateList getIconColor() {
    
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, //disabled
                new int[]{android.R.attr.state_enabled}, //enabled
                new int[]{-android.R.attr.state_checked}, //unchecked
                new int[]{android.R.attr.state_pressed}  //pressed
    
        };
    
        int[] colors = new int[]{
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.menu_item_color),
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.menu_item_color),
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.menu_item_color),
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.menu_item_color)
        };
    
        return new ColorStateList(states, colors);
    }

    @Nullable private MenuItem mSelectedItem;

    /**
     * ColorStateList uses the first row whose states match, so row order decides the color. Only
     * the first row, pressed, has its own color.
     */
    private ColorStateList getTextColor() {
        // For example, a pressed and enabled item matches row one and gets #233654, while an
        // enabled item that is not pressed skips row one and matches row three.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed}, //pressed
                new int[]{-android.R.attr.state_enabled}, //disabled
                new int[]{android.R.attr.state_enabled}, //enabled
                new int[]{-android.R.attr.state_checked}  //unchecked
    
        };
    
        int[] colors = new int[]{
                Color.parseColor("#233654"),
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.menu_item_color),
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.menu_item_color),
                ContextCompat.getColor(VpnApplication.getInstance(), R.color.menu_item_color)
        };
    
        return new ColorStateList(states, colors);
    }

    private void initViews() {
    
        this.setFitsSystemWindows(true);
    
        // The frame is added before the drawer, so it is drawn beneath it. Its -1 layout values
        // fill the parent in both dimensions.
        this.mFlContentFrame = new FrameLayout(this.getContext());
        this.mFlContentFrame.setId(ID_CONTENT_FRAME);
        this.mFlContentFrame.setLayoutParams(new LayoutParams(-1, -1));
        this.addView(this.mFlContentFrame);
        // The drawer is told apart from the content by the gravity argument passed in its layout
        // params below.
        this.mNavigationView = new NavigationView(this.getContext());
        this.mNavigationView.setId(ID_NAVIGATION_VIEW);
        this.mNavigationView.setNavigationItemSelectedListener(this.mInnerItemSelectedListener);
        // The menu is filled before the item colors, style and background are applied.
        // initializeMenu needs mNavigationView to be set already.
        this.initializeMenu();
        this.mNavigationView.setItemTextColor(getTextColor());
        this.mNavigationView.setItemTextAppearance(R.style.customAppearance);
        this.mNavigationView.setItemBackgroundResource(R.drawable.selector_primary);
        this.mNavigationView.setItemIconTintList(getIconColor());
        // The cast truncates the result. A 1080 px wide screen gives 810, and a 1079 px screen
        // gives 809.25, which becomes 809.
        int width = (int) (ScreenUtils.getScreenWidth(VpnApplication.getInstance()) * 0.75f);
        this.mNavigationView.setLayoutParams(new LayoutParams(width, -1, 8388611));
        this.addView(this.mNavigationView);
        // The header is kept in a field so the public setters can reach it later.
        mDrawerHeader = new DrawerHeader(getContext());
        this.mNavigationView.addHeaderView(mDrawerHeader);
    }

    private void initializeMenu() {
    
        final Menu menu = this.mNavigationView.getMenu();
    
    
        // The auth item starts hidden. setAnonymousViewsVisible later swaps its visibility with
        // the logout item.
        menu.add(1, ITEM_ID_AUTH, ITEM_ID_AUTH, R.string.menu_item_auth)
                .setCheckable(true).setChecked(false).setVisible(false)
                .setIcon(R.drawable.menu_auth);
    
        // The last setCheckable call wins, so this item and the ones below end up checkable and
        // unchecked.
        menu.add(2, ITEM_ID_LOGOUT, ITEM_ID_LOGOUT, R.string.menu_item_logout)
                .setCheckable(false).setCheckable(true).setChecked(false).setIcon(R.drawable.menu_logout);
        menu.add(3, ITEM_ID_SETTINGS, ITEM_ID_SETTINGS, R.string.menu_item_settings)
                .setCheckable(false).setCheckable(true).setChecked(false).setIcon(R.drawable.menu_settings);
        menu.add(4, ITEM_ID_HELP, ITEM_ID_HELP, R.string.menu_item_help)
                .setCheckable(false).setCheckable(true).setChecked(false).setIcon(R.drawable.menu_faq);
        menu.add(5, ITEM_ID_POLICY, ITEM_ID_POLICY, R.string.policy).setCheckable(true).setChecked(false).setIcon(R.drawable.menu_policy);
        menu.add(6, ITEM_ID_SHARE, ITEM_ID_SHARE, R.string.menu_item_share)
                .setCheckable(false).setCheckable(true).setChecked(false).setIcon(R.drawable.menu_share);
        menu.add(7, ITEM_ID_ABOUT, ITEM_ID_ABOUT, R.string.about)
                .setCheckable(false).setCheckable(true).setChecked(false).setIcon(R.drawable.menu_about);
    }

    /**
     * Clearing the references turns the header setters and setAnonymousViewsVisible into no-ops
     * through their null checks. It also stops onDrawerClosed from delivering anything, because
     * mItemSelectedListener becomes null.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    
        this.mFlContentFrame = null;
        this.mNavigationView = null;
        this.mInnerItemSelectedListener = null;
        this.mItemSelectedListener = null;
        this.mSelectedItem = null;
        this.mDrawerHeader = null;
    }

    /**
     * DrawerLayout has no method with this name, so selections reach mItemSelectedListener only if
     * outside code calls it. Example: a tap followed by a close delivers the item once. A second
     * close with no new tap delivers nothing because the flag was already cleared. The flag is
     * cleared before the listener call, so a nested call cannot deliver the item twice.
     */
    public void onDrawerClosed() {
        if(this.mItemSelectedListener != null && this.mSelectedItem != null && this.mItemWasSelected) {
            this.mItemWasSelected = false;
            this.mItemSelectedListener.onNavigationItemSelected(this.mSelectedItem);
        }
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent aEvent) {
        // errors while intercepting touches are logged and ignored
        try {
            // When this returns false, the event is not intercepted and is passed on to the child
            // views.
            return super.onInterceptTouchEvent(aEvent);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent aEvent) {
        return super.onTouchEvent(aEvent);
    }

    /**
     * Passing true shows auth and hides logout, and passing false does the reverse, so exactly one
     * of the two is visible.
     */
    public void setAnonymousViewsVisible(boolean visible) {
        if(this.mNavigationView == null) {
            return;
        }
        this.mNavigationView.getMenu().findItem(ITEM_ID_AUTH).setVisible(visible);
        this.mNavigationView.getMenu().findItem(ITEM_ID_LOGOUT).setVisible(!visible);
    }

    /**
     * Like the other header setters, this returns early once the header reference has been cleared
     * on detach.
     */
    public void setEmailLabelVisibility(final int visibility) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setEmailLabelVisibility(visibility);
    }

    public void setEmailText(final String text) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setEmailText(text);
    }

    public void setGoPremiumButtonText(final String text) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setGoPremiumButtonText(text);
    }

    public void setGoPremiumButtonVisibility(final int visibility) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setGoPremiumButtonVisibility(visibility);
    }

    /**
     * A null listener is allowed. onDrawerClosed then delivers nothing.
     */
    public void setItemSelectedListener(@Nullable final NavigationView.OnNavigationItemSelectedListener listener) {
        this.mItemSelectedListener = listener;
    }

    public void setOnGoPremiumButtonClickListener(final View.OnClickListener listener) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setOnGoPremiumButtonClickListener(listener);
    }

    /**
     * Изменение цвета статусБара
     *
     * @param context активити, на которой устанавливаем
     */
    public void setStatusBarDefaultColor(@NonNull final Activity context) {
        // The window comes from the activity that is passed in, while the color is resolved from
        // this view's context.
        Window window = context.getWindow();
        // setStatusBarColor only has an effect when the window draws the system bar backgrounds,
        // so this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this.getContext(), R.color.status_bar_color));
    }

    public void setSubtitleText(final String text) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setSubtitleText(text);
    }

    public void setTimeLeftLabelVisibility(final int visibility) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setTimeLeftLabelVisibility(visibility);
    }

    public void setTimeLeftText(final Integer timeLeft) {
        if(this.mDrawerHeader == null) {
            return;
        }
        this.mDrawerHeader.setTimeLeftText(timeLeft);
    }

    public boolean uncheckItems(@NonNull final MenuItem aItem) {
        // Clears the checked state of the given item and returns false, which has the same shape
        // as the navigation listener's callback.
        aItem.setChecked(false);
        return false;
    }
}
