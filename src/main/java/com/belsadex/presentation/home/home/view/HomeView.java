/*
 * Builds the home screen entirely in code as a ConstraintLayout and lets a host activity drive it
 * through setters. The constructor measures the screen into a SizeHelper, then initViews creates
 * every child and wires them together with fixed ids. Children include a toolbar, a server button,
 * an IP row with a flag, an animation area, a connect button with status and info text, two
 * optional buttons, and a banner area capped by a barrier. changeViewWithConnectionState and
 * updateRelatedToAccountFields switch visibility, styling, margins and padding for the current
 * state. onDetachedFromWindow releases the animation and nulls the fields, after which the
 * null-guarded methods do nothing.
 */
package com.belsadex.presentation.home.home.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;
import com.squareup.picasso.Picasso;

import utils.DimensionUtils;
import utils.ScreenUtils;

import buttonstyle.ButtonStateStyler;
import buttonstyle.ChangeServerButtonStyler;
import buttonstyle.ConnectingButtonStyler;
import buttonstyle.FavoriteItemView;
import buttonstyle.GetPremiumButtonStyler;
import buttonstyle.SelectServerButtonStyler;

import bitmap.BitmapUtils;

import servers.ServerInfo;

import protocol.ProtocolFormatter;

import textstyle.IpTextStyler;
import textstyle.InfoTextStyler;
import textstyle.LabelStyler;
import textstyle.StatusActiveStyler;
import textstyle.StatusStyler;
import textstyle.TitleStyler;

import logging.Logger;

@SuppressLint("ViewConstructor")
public class HomeView extends ConstraintLayout {

    /**
     * These ids let constraints name a sibling before it has been added, because ConstraintLayout
     * resolves ids at layout time. The constraints only hold if these values match the ids given
     * to the children in initViews.
     */
    private static final int ID_BANNER_ADVERT = 0x7f0a01a6;
    private static final int ID_BANNER_STUB = 0x7f0a01a7;
    private static final int ID_BUTTON_CHANGE_SERVER = 0x7f0a01a8;
    private static final int ID_BUTTON_CONNECT = 0x7f0a01a9;
    private static final int ID_BUTTON_GET_PREMIUM = 0x7f0a01aa;
    private static final int ID_BUTTON_SELECT_SERVER = 0x7f0a01ab;
    private static final int ID_BUTTON_SELECT_SERVER_TEXT = 0x7f0a01ac;
    private static final int ID_ROOT = 0x7f0a01d8;
    private static final int ID_TOOLBAR_TITLE = 0x7f0a01d9;
    private static final int ID_TOOLBAR_VIEW = 0x7f0a01da;
    private static final int ID_FLAG = 0x7f0a01d3;
    private static final int ID_INFO_LABEL = 0x7f0a01d4;
    private static final int ID_IP = 0x7f0a01d5;
    private static final int ID_LABEL_IP = 0x7f0a01d6;
    private static final int ID_LABEL_STATUS = 0x7f0a01d7;
    private static final int ID_ANIMATION_VIEW = 0x7f0a01d0;
    private static final int ID_ANIMATION_VIEW_CONTAINER = 0x7f0a01d1;
    private static final int ID_ADVERT_BARRIER = 0x7f0a01cf;
    private static final int ID_BOTTOM_BACKGROUND = 0x7f0a01d2;

    /**
     * Width share for the connect, info, change-server and get-premium views. On a 1080 px wide
     * screen this gives (int)(1080 * 0.8) = 864 px.
     */
    private static final float WIDTH_MULTIPLIER = 0.8f;
    /**
     * Vertical bias for the select-server button. It is centred between the root's top and bottom,
     * and 0.15 places it 15% of the way down the free space.
     */
    private static final float TO_TOP = 0.15f;

    /**
     * Holds the screen height and width in dp. It supplies the banner size and the premium-mode
     * colour, margins and paddings. It is nulled on detach, which is why getSizeHelper can then
     * return null.
     */
    private SizeHelper mHelper;

    private Toolbar mToolbar;
    private CustomButton mButtonSelectServer;

    private AppCompatTextView ipLabel;
    private AppCompatTextView mTvIp;
    private AppCompatTextView mTvStatus;
    private AppCompatImageView mIvFlag;

    private RelativeLayout planetAnimationLayout;
    private PlanetAnimationView mPlanetAnimation;

    private CustomButton mButtonConnect;
    private AppCompatTextView mConnectionInfoView;
    private CustomButton mButtonGetPremium;

    /**
     * Backdrop behind the lower controls. It is transparent for non-premium accounts and gets the
     * curved drawable from createBottomBackground for premium ones.
     */
    private ConstraintLayout mBottomBackground;

    private AppCompatImageView mIvBannerStub;
    /**
     * Container that the host fills through getBannerGroup. It is emptied of children when the
     * view detaches.
     */
    private ViewGroup mBannerAdvert;
    /**
     * Tracks the top edge of whichever banner view is laid out, so the connect button always sits
     * above the banner area.
     */
    private Barrier advertBarrier;

    private CustomButton mButtonChangeServer;

    /**
     * The SizeHelper has to exist before initViews runs, because the banner dimensions are read
     * from it there. An Activity is required because initViews also changes its window.
     */
    public HomeView(Activity context) {
        super(context);
        mHelper = new SizeHelper(ScreenUtils.getScreenHeightDp(context), ScreenUtils.getScreenWidthDp(context));
        initViews(context);
    }

    private Drawable createBottomBackground(@ColorRes int colorRes) {
        GradientDrawable bottomSheetDrawable = new GradientDrawable();
        bottomSheetDrawable.setShape(GradientDrawable.RECTANGLE);
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = DimensionUtils.dpToPx(200);
        // The array holds x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Only the two top corners are rounded, each with a horizontal radius
        // of the full screen width and a vertical radius of 200 dp. The bottom corners stay
        // square.
        float[] cornerRadii = {width, height, width, height, 0, 0, 0, 0};
        bottomSheetDrawable.setCornerRadii(cornerRadii);
        bottomSheetDrawable.setColor(ContextCompat.getColor(getContext(), colorRes));
        return bottomSheetDrawable;
    }

    private void initViews(Activity context) {
        setId(ID_ROOT);
        setClickable(true);
        setFitsSystemWindows(true);
        // This is the same colour resource that the non-premium branch of
        // updateRelatedToAccountFields restores.
        setBackgroundColor(ContextCompat.getColor(getContext(), 2131099804));

        Window window = context.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so the flag must be added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), 2131100597));

        LayoutTransition layoutAnimation = new LayoutTransition();
        // CHANGING is disabled by default in LayoutTransition. Enabling it animates layout changes
        // that are not caused by a child appearing or disappearing. The other types animate the
        // many GONE/VISIBLE switches made later.
        layoutAnimation.enableTransitionType(LayoutTransition.CHANGING);
        layoutAnimation.enableTransitionType(LayoutTransition.APPEARING);
        layoutAnimation.enableTransitionType(LayoutTransition.DISAPPEARING);
        layoutAnimation.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutAnimation.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        setLayoutTransition(layoutAnimation);

        mToolbar = new Toolbar(getContext());
        mToolbar.setId(ID_TOOLBAR_VIEW);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setContentInsetStartWithNavigation(0);
        mToolbar.setNavigationIcon(2131231075);
        // The menu inflated here is later searched by updateToolbarIcon for its premium upgrade
        // item.
        mToolbar.inflateMenu(R.menu.belsadex_home_toolbar);

        TextView title = new TextView(getContext());
        title.setId(ID_TOOLBAR_TITLE);
        TitleStyler.apply(title);

        // The title lives inside the toolbar, not in this ConstraintLayout, so it takes no
        // constraints.
        mToolbar.addView(title);

        ConstraintLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.getToolbarHeight()
        );
        lp.topToTop = ID_ROOT;
        mToolbar.setLayoutParams(lp);
        addView(mToolbar);


        //Bottom background
        mBottomBackground = new ConstraintLayout(getContext());
        mBottomBackground.setId(ID_BOTTOM_BACKGROUND);
        // A size of 0 means match-constraint. The sheet therefore stretches across the root and
        // down from the status label to the root's bottom.
        LayoutParams lpBottomBackground = new LayoutParams(0, 0);
        lpBottomBackground.bottomToBottom = ID_ROOT;
        lpBottomBackground.startToStart = ID_ROOT;
        lpBottomBackground.endToEnd = ID_ROOT;
        lpBottomBackground.topToTop = ID_LABEL_STATUS;
        // The negative margin asks for the sheet to start 32 dp above the status label's top.
        lpBottomBackground.topMargin = -DimensionUtils.dpToPx(32);
        mBottomBackground.setLayoutParams(lpBottomBackground);
        // Added second, so it is drawn beneath every child added after it.
        addView(mBottomBackground);


        mButtonSelectServer = new CustomButton(getContext());
        mButtonSelectServer.initViews(ID_BUTTON_SELECT_SERVER, ID_BUTTON_SELECT_SERVER_TEXT);
        SelectServerButtonStyler.apply(mButtonSelectServer);

        // Same 0.8 factor as WIDTH_MULTIPLIER, written as a literal.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        LayoutParams lpButtonSelectServer = new LayoutParams(maxWidth,
                LayoutParams.WRAP_CONTENT);
        lpButtonSelectServer.rightToRight = ID_ROOT;
        lpButtonSelectServer.endToEnd = ID_ROOT;
        lpButtonSelectServer.leftToLeft = ID_ROOT;
        lpButtonSelectServer.startToStart = ID_ROOT;
        lpButtonSelectServer.topToTop = ID_ROOT;
        lpButtonSelectServer.bottomToBottom = ID_ROOT;
        // Both vertical edges are tied to the root, so the bias alone decides the vertical
        // position.
        lpButtonSelectServer.verticalBias = TO_TOP;
        mButtonSelectServer.setLayoutParams(lpButtonSelectServer);
        addView(mButtonSelectServer);

        ipLabel = new AppCompatTextView(getContext());
        ipLabel.setId(ID_LABEL_IP);
        LabelStyler.apply(ipLabel);
        LayoutParams lpLabelIp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpLabelIp.leftToLeft = ID_ROOT;
        lpLabelIp.startToStart = ID_ROOT;
        // The label and the IP text point at each other, forming a horizontal chain between the
        // root's edges. The packed style set on the chain head keeps the two centred as one group.
        lpLabelIp.rightToLeft = ID_IP;
        lpLabelIp.endToStart = ID_IP;
        lpLabelIp.bottomToBottom = ID_IP;
        lpLabelIp.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
        lpLabelIp.rightMargin = DimensionUtils.dpToPx(4);
        lpLabelIp.setMarginEnd(DimensionUtils.dpToPx(4));
        ipLabel.setLayoutParams(lpLabelIp);
        addView(ipLabel);

        // Ip Address
        mTvIp = new AppCompatTextView(getContext());
        mTvIp.setId(ID_IP);
        IpTextStyler.apply(mTvIp);
        LayoutParams lpIpAddr = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The IP text sets the row's vertical position, 15 dp under the select-server button. The
        // label follows it through its bottom constraint.
        lpIpAddr.topToBottom = ID_BUTTON_SELECT_SERVER;
        lpIpAddr.topMargin = DimensionUtils.dpToPx(15);
        lpIpAddr.leftToRight = ID_LABEL_IP;
        lpIpAddr.startToEnd = ID_LABEL_IP;
        lpIpAddr.rightToRight = ID_ROOT;
        lpIpAddr.endToEnd = ID_ROOT;
        mTvIp.setLayoutParams(lpIpAddr);
        addView(mTvIp);


        // Flag
        mIvFlag = new AppCompatImageView(getContext());
        mIvFlag.setId(ID_FLAG);

        LayoutParams lpIvFlag = new LayoutParams(DimensionUtils.dpToPx(30),
                DimensionUtils.dpToPx(15));
        // The flag hangs off the IP text's end and is not part of the chain. The label and IP stay
        // centred, and the flag sticks out to the right.
        lpIvFlag.leftToRight = ID_IP;
        lpIvFlag.startToEnd = ID_IP;
        lpIvFlag.bottomToBottom = ID_IP;
        mIvFlag.setLayoutParams(lpIvFlag);
        addView(mIvFlag);


        // Planet
        planetAnimationLayout = new RelativeLayout(getContext());
        planetAnimationLayout.setId(ID_ANIMATION_VIEW_CONTAINER);
        // The container is sized by constraints: as wide as the connect button minus 32 dp on each
        // side, and as tall as the gap between the IP label and the status label.
        LayoutParams layoutParams = new LayoutParams(0, 0);
        layoutParams.endToEnd = ID_BUTTON_CONNECT;
        layoutParams.startToStart = ID_BUTTON_CONNECT;
        layoutParams.topToBottom = ID_LABEL_IP;
        layoutParams.bottomToTop = ID_LABEL_STATUS;
        layoutParams.setMarginStart(DimensionUtils.dpToPx(32));
        layoutParams.setMarginEnd(DimensionUtils.dpToPx(32));
        planetAnimationLayout.setLayoutParams(layoutParams);
        addView(planetAnimationLayout);

        mPlanetAnimation = new PlanetAnimationView(getContext());
        mPlanetAnimation.setId(ID_ANIMATION_VIEW);
        RelativeLayout.LayoutParams lpAnimationView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lpAnimationView.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPlanetAnimation.setLayoutParams(lpAnimationView);
        planetAnimationLayout.addView(mPlanetAnimation);
        // Starts in the same idle look that state 1 of changeViewWithConnectionState restores.
        mPlanetAnimation.showIdle();

        // Connect button
        mButtonConnect = new CustomButton(getContext());
        mButtonConnect.initViews(ID_BUTTON_CONNECT);
        FavoriteItemView.apply(mButtonConnect);

        int maxTextWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * WIDTH_MULTIPLIER);
        LayoutParams lpButtonConnect = new LayoutParams(maxTextWidth, LayoutParams.WRAP_CONTENT);
        lpButtonConnect.rightToRight = ID_ROOT;
        lpButtonConnect.endToEnd = ID_ROOT;
        lpButtonConnect.leftToLeft = ID_ROOT;
        lpButtonConnect.startToStart = ID_ROOT;
        // When both banner views are GONE, the barrier collapses to the root's bottom. The button
        // then rests on the bottom edge plus its margin.
        lpButtonConnect.bottomToTop = ID_ADVERT_BARRIER;
        mButtonConnect.setLayoutParams(lpButtonConnect);
        addView(mButtonConnect);

        mConnectionInfoView = new AppCompatTextView(getContext());
        mConnectionInfoView.setId(ID_INFO_LABEL);
        InfoTextStyler.apply(mConnectionInfoView);
        mConnectionInfoView.setGravity(Gravity.CENTER_HORIZONTAL);
        ConstraintLayout.LayoutParams layoutParams3 = new LayoutParams(maxTextWidth, LayoutParams.WRAP_CONTENT);
        layoutParams3.bottomMargin = DimensionUtils.dpToPx(16);
        layoutParams3.endToEnd = ID_ROOT;
        layoutParams3.startToStart = ID_ROOT;
        // The info text and the status text both sit 16 dp above the connect button. Only one of
        // them is shown at a time, as switched by changeViewWithConnectionState and
        // setChangeProtocol.
        layoutParams3.bottomToTop = ID_BUTTON_CONNECT;
        layoutParams3.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
        mConnectionInfoView.setLayoutParams(layoutParams3);
        addView(mConnectionInfoView);
        // Hidden until a connection state or setChangeProtocol shows it.
        mConnectionInfoView.setVisibility(View.GONE);

        // Protection status
        mTvStatus = new AppCompatTextView(getContext());
        mTvStatus.setId(ID_LABEL_STATUS);
        StatusStyler.apply(mTvStatus);
        LayoutParams lpStatusTv = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpStatusTv.startToStart = ID_ROOT;
        lpStatusTv.endToEnd = ID_ROOT;
        // The animation container and the bottom sheet both anchor to this view. That is why other
        // code hides it with INVISIBLE, which keeps its size, rather than GONE.
        lpStatusTv.bottomToTop = ID_BUTTON_CONNECT;
        lpStatusTv.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
        lpStatusTv.bottomMargin = DimensionUtils.dpToPx(16);
        mTvStatus.setLayoutParams(lpStatusTv);
        addView(mTvStatus);

        // Change server button

        mButtonChangeServer = new CustomButton(getContext());
        mButtonChangeServer.initViews(ID_BUTTON_CHANGE_SERVER);
        ChangeServerButtonStyler.apply(mButtonChangeServer);

        LayoutParams lpButtonChangeServer = new LayoutParams(maxTextWidth, LayoutParams.WRAP_CONTENT);
        lpButtonChangeServer.rightToRight = ID_ROOT;
        lpButtonChangeServer.endToEnd = ID_ROOT;
        lpButtonChangeServer.leftToLeft = ID_ROOT;
        lpButtonChangeServer.startToStart = ID_ROOT;
        // Anchored at the same spot below the connect button as the get-premium button.
        lpButtonChangeServer.topToBottom = ID_BUTTON_CONNECT;
        mButtonChangeServer.setLayoutParams(lpButtonChangeServer);

        addView(mButtonChangeServer);
        // Shown only in connection state 4 when auto-reconnect is on.
        mButtonChangeServer.setVisibility(View.GONE);


        // Get Premium
        mButtonGetPremium = new CustomButton(getContext());
        mButtonGetPremium.initViews(ID_BUTTON_GET_PREMIUM);
        GetPremiumButtonStyler.apply(mButtonGetPremium);

        LayoutParams lpButtonGetPremium = new LayoutParams(maxTextWidth,
                LayoutParams.WRAP_CONTENT);
        lpButtonGetPremium.rightToRight = ID_ROOT;
        lpButtonGetPremium.endToEnd = ID_ROOT;
        lpButtonGetPremium.leftToLeft = ID_ROOT;
        lpButtonGetPremium.startToStart = ID_ROOT;
        lpButtonGetPremium.topToBottom = ID_BUTTON_CONNECT;
        mButtonGetPremium.setLayoutParams(lpButtonGetPremium);

        addView(mButtonGetPremium);
        mButtonGetPremium.setVisibility(View.GONE);

        mIvBannerStub = new AppCompatImageView(getContext());
        mIvBannerStub.setId(ID_BANNER_STUB);
        mIvBannerStub.setImageResource(2131231439);
        // SizeHelper gives the banner size in dp; it is converted to pixels once and shared by the
        // stub and the advert container.
        int bannerAdvertWidth = DimensionUtils.dpToPx(mHelper.getBannerWidth());
        int bannerAdvertHeight = DimensionUtils.dpToPx(mHelper.getBannerHeight());
        // The stub and the advert container share size and position, bottom-centred on the root.
        // The host toggles them with setBannerStubVisibility and setBannerAdvertVisibility.
        LayoutParams lpIvBannerStub = new LayoutParams(bannerAdvertWidth, bannerAdvertHeight);
        lpIvBannerStub.bottomToBottom = ID_ROOT;
        lpIvBannerStub.startToStart = ID_ROOT;
        lpIvBannerStub.endToEnd = ID_ROOT;
        mIvBannerStub.setLayoutParams(lpIvBannerStub);
        addView(mIvBannerStub);
        mIvBannerStub.setVisibility(View.GONE);

        mBannerAdvert = new FrameLayout(getContext());
        mBannerAdvert.setId(ID_BANNER_ADVERT);
        LayoutParams lpBannerAdvert = new LayoutParams(bannerAdvertWidth, bannerAdvertHeight);
        lpBannerAdvert.bottomToBottom = ID_ROOT;
        lpBannerAdvert.startToStart = ID_ROOT;
        lpBannerAdvert.endToEnd = ID_ROOT;
        mBannerAdvert.setLayoutParams(lpBannerAdvert);
        addView(mBannerAdvert);
        mBannerAdvert.setVisibility(View.GONE);

        advertBarrier = new Barrier(getContext());
        advertBarrier.setId(ID_ADVERT_BARRIER);
        advertBarrier.setReferencedIds(new int[]{ID_BANNER_ADVERT, ID_BANNER_STUB});
        // The barrier takes the top edge of the referenced banner views, giving the connect button
        // a single anchor whichever banner is visible.
        advertBarrier.setType(Barrier.TOP);
        LayoutParams lpBarrier = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        advertBarrier.setLayoutParams(lpBarrier);
        addView(advertBarrier);
    }

    /**
     * Applies one of four known states to the controls. Any other state value is logged and
     * changes nothing.
     */
    public void changeViewWithConnectionState(int connectionState, boolean autoReconnectState) {
        Logger.debug("HomeView.changeViewWithConnectionState()");
        Logger.debugValue(connectionState);
        Logger.debug("HomeView.changeViewWithConnectionState() log end");

        // The fields are nulled in onDetachedFromWindow, so calls arriving after detachment end
        // here.
        if (mIvFlag == null || mButtonConnect == null || mButtonChangeServer == null || mPlanetAnimation == null ||
                mTvStatus == null || mConnectionInfoView == null) {
            return;
        }
        // State 4 shows the change-server button only when autoReconnectState is true. It restyles
        // the connect button with ButtonStateStyler and puts the status text back.
        if (connectionState == 4) {
            mButtonChangeServer.setVisibility(autoReconnectState ? View.VISIBLE : View.GONE);
            mButtonConnect.setVisibility(View.VISIBLE);
            ButtonStateStyler.apply(mButtonConnect);
            mPlanetAnimation.showConnected();

            mConnectionInfoView.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
        } else if (connectionState == 1) {
            setProtectionStatus(false);

            mButtonChangeServer.setVisibility(View.GONE);
            mButtonConnect.setVisibility(View.VISIBLE);
            FavoriteItemView.apply(mButtonConnect);
            mPlanetAnimation.showIdle();

            // The info text is cleared so that text written earlier by setChangeProtocol does not
            // show up the next time the view is made visible.
            mConnectionInfoView.setText("");
            mConnectionInfoView.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.VISIBLE);
        } else if (connectionState == 2) {
            mButtonConnect.setVisibility(View.VISIBLE);
            mButtonChangeServer.setVisibility(View.GONE);
            ConnectingButtonStyler.apply(mButtonConnect);
            mPlanetAnimation.showConnecting();

            mConnectionInfoView.setVisibility(View.VISIBLE);
            mTvStatus.setVisibility(INVISIBLE);
        } else if (connectionState == 512) {
            setProtectionStatus(false);
            mButtonChangeServer.setVisibility(View.GONE);
            // INVISIBLE keeps the button's bounds, which the animation container uses for its
            // horizontal constraints.
            mButtonConnect.setVisibility(INVISIBLE);
            FavoriteItemView.apply(mButtonConnect);
            mPlanetAnimation.showIdle();

            mConnectionInfoView.setText("");
            mConnectionInfoView.setVisibility(View.GONE);
            mTvStatus.setVisibility(INVISIBLE);
        }
    }

    public void clearAnimationFrame() {
        mPlanetAnimation.clearAnimationFrame();
    }

    /**
     * The host places banner content in this container. It returns null after detachment.
     */
    public ViewGroup getBannerGroup() {
        return mBannerAdvert;
    }

    public View getButtonConnectView() {
        return mButtonConnect;
    }

    SizeHelper getSizeHelper() {
        return mHelper;
    }

    /**
     * Releases the animation and empties the banner container, then drops every child reference.
     * Nothing here recreates the children.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mToolbar = null;
        mButtonSelectServer = null;
        mTvIp = null;
        mIvFlag = null;
        planetAnimationLayout = null;
        if (mBannerAdvert != null) {
            mBannerAdvert.removeAllViews();
        }
        mTvStatus = null;

        if (mPlanetAnimation != null) {
            mPlanetAnimation.release();
        }
        mPlanetAnimation = null;

        mButtonConnect = null;
        mConnectionInfoView = null;
        mButtonGetPremium = null;
        mBottomBackground = null;
        mIvBannerStub = null;
        ipLabel = null;
        mHelper = null;
        mBannerAdvert = null;
        advertBarrier = null;
    }

    public void setBannerAdvertVisibility(boolean visible) {
        if (mBannerAdvert != null) {
            mBannerAdvert.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBannerStubVisibility(boolean visible) {
        if (mIvBannerStub != null) {
            mIvBannerStub.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the protocol text in place of the status text. The status text is made INVISIBLE so
     * the layout anchored to it does not move.
     */
    public void setChangeProtocol(String newProtocol) {
        mTvStatus.setVisibility(View.INVISIBLE);
        mConnectionInfoView.setVisibility(View.VISIBLE);
        CharSequence formattedProtocol = ProtocolFormatter.INSTANCE.format(newProtocol, getContext());
        mConnectionInfoView.setText(formattedProtocol);
    }

    public void setCountry(String country) {
        mButtonSelectServer.setText(country);
    }

    public void setDisconnectTime(String disconnectTime) {
        if (mTvStatus == null) {
            return;
        }
        // The argument is prefixed with ": " before being passed to the resource format. For
        // example, "05:00" is inserted as ": 05:00" wherever the string's placeholder sits.
        String statusText = String.format(getContext().getString(R.string.home_disconnect_time), ": " + disconnectTime);
        mTvStatus.setText(statusText);
    }

    public void setFlagImage(String countryCode) {
        String uri = "file:///android_asset/" + countryCode.toLowerCase(Locale.ROOT) + ".png";

        // Picasso loads the asset asynchronously, scales and crops it to a 20 dp square, and
        // places it in the flag view.
        Picasso.get().load(uri).resize(DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20)).centerCrop().into(mIvFlag);
    }

    /**
     * Chooses which value to show and which label goes with it. ipAddr1 comes first, then ipAddr2,
     * both under the location label. Otherwise ipAddr is shown under the IP label, or the unknown
     * string if it is empty too.
     */
    public void setIp(String ipAddr, String ipAddr1, String ipAddr2) {
        if (mTvIp == null) {
            return;
        }
        if (ipAddr1 != null && !ipAddr1.equals("")) {
            ipLabel.setText(R.string.home_label_location);
            mTvIp.setText(ipAddr1);
        } else if (ipAddr2 != null && !ipAddr2.equals("")) {
            ipLabel.setText(R.string.home_label_location);
            mTvIp.setText(ipAddr2);
        } else {
            ipLabel.setText(R.string.home_label_ip);
            if (ipAddr != null && !ipAddr.equals("")) {
                mTvIp.setText(ipAddr);
            } else {
                mTvIp.setText(R.string.home_ip_unknown);
            }
        }
    }

    public void setOnBannerStubClickListener(OnClickListener listener) {
        mIvBannerStub.setOnClickListener(listener);
    }

    public void setOnChangeServerButtonClickListener(OnClickListener listener) {
        mButtonChangeServer.setOnClickListener(listener);
    }

    public void setOnConnectButtonClickListener(OnClickListener listener) {
        mButtonConnect.setOnClickListener(listener);
    }

    public void setOnGetPremiumButtonClickListener(OnClickListener listener) {
        mButtonGetPremium.setOnClickListener(listener);
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        mToolbar.setOnMenuItemClickListener(listener);
    }

    public void setOnSelectServerButtonClickListener(OnClickListener listener) {
        mButtonSelectServer.setOnClickListener(listener);
    }

    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        mToolbar.setNavigationOnClickListener(listener);
    }

    /**
     * True applies the active status style and false the plain one. Only the styling changes, not
     * the text.
     */
    public void setProtectionStatus(boolean status) {
        if (mTvStatus == null) {
            return;
        }
        if (status) {
            StatusActiveStyler.apply(mTvStatus);
        } else {
            StatusStyler.apply(mTvStatus);
        }
    }

    /**
     * A null server resets the button to its default text with only the trailing drawable, and
     * hides the flag view. Otherwise the name is shown at once and the flag is added to the button
     * later.
     */
    public void setServer(ServerInfo server) {
        if (mButtonSelectServer == null || mIvFlag == null) {
            return;
        }
        if (server == null) {
            mButtonSelectServer.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), 2131231041), null);
            mButtonSelectServer.setText(R.string.home_select_server);
            mIvFlag.setVisibility(View.GONE);
        } else {
            // The flag image view is shown here, while the button's own leading icon is filled in
            // asynchronously below.
            mIvFlag.setVisibility(View.VISIBLE);
            if (mButtonSelectServer != null) {
                String countryCode = server.getCountryCode();
                // The code is lower-cased, so "US" loads "us.png". The text
                // below is set at once, and the flag drawable arrives later from the worker.
                String fileName = countryCode.toLowerCase(Locale.ROOT) + ".png";
                // The asset is read on the calling thread. If it cannot be decoded, the button
                // keeps its current drawables and only its text changes.
                Bitmap bmFlag = BitmapUtils.loadFromAssets(getContext(), fileName);
                if (bmFlag != null) {
                    // Scale the flag off the main thread, then set it on the button from the UI thread
                    new Thread(() -> {
                        try {
                            Looper.prepare();

                            Bitmap scaledBitmap = BitmapUtils.resize(bmFlag, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20));
                            if (mButtonSelectServer != null) {
                                mButtonSelectServer.post(() -> {
                                    try {
                                        // This check is repeated on the UI thread because
                                        // onDetachedFromWindow may have nulled the button while
                                        // the worker was scaling. The trailing drawable is the
                                        // same one used for a null server.
                                        if (mButtonSelectServer != null && scaledBitmap != null) {
                                            mButtonSelectServer.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), scaledBitmap), null,
                                                    ContextCompat.getDrawable(getContext(), 2131231041), null);
                                        }
                                    } catch (Exception e) {
                                        Logger.error(e.getMessage());
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }
                    }).start();
                }
            }
            if (mButtonSelectServer != null) {
                mButtonSelectServer.setText(server.getName());
            }
        }
    }

    /**
     * Both branches write the same set of properties, so switching account type in either
     * direction leaves no value from the other mode behind. Margins are written into the existing
     * LayoutParams objects.
     */
    public void updateRelatedToAccountFields(boolean isPremiumAccount) {
        if (mBottomBackground == null || mPlanetAnimation == null ||
                mButtonGetPremium == null || mButtonConnect == null ||
                mButtonChangeServer == null || mButtonSelectServer == null) {
            return;
        }

        // The premium look comes from the white root, the curved sheet and the SizeHelper
        // dimensions. The animation is hidden and the get-premium button shown.
        if (isPremiumAccount) {
            setBackgroundColor(Color.WHITE);
            mBottomBackground.setBackground(createBottomBackground(mHelper.getBottomBackgroundColor()));
            mPlanetAnimation.setVisibility(View.GONE);
            mButtonGetPremium.setVisibility(View.VISIBLE);

            int buttonConnectMarginBottom = DimensionUtils.dpToPx(mHelper.getConnectButtonBottomMargin());
            ((ConstraintLayout.LayoutParams) mButtonConnect.getLayoutParams()).bottomMargin = buttonConnectMarginBottom;

            int buttonChangeServerAndGetPremiumMarginTop = DimensionUtils.dpToPx(mHelper.getButtonTopMargin());
            ((ConstraintLayout.LayoutParams) mButtonChangeServer.getLayoutParams()).topMargin = buttonChangeServerAndGetPremiumMarginTop;
            ((ConstraintLayout.LayoutParams) mButtonGetPremium.getLayoutParams()).topMargin = buttonChangeServerAndGetPremiumMarginTop;

            int defaultPadding = DimensionUtils.dpToPx(mHelper.getButtonPadding());
            mButtonConnect.setPadding(defaultPadding);
            mButtonSelectServer.setPadding(defaultPadding);
            mButtonChangeServer.setPadding(defaultPadding);

            int getPremiumPadding = DimensionUtils.dpToPx(mHelper.getPremiumButtonPadding());
            mButtonGetPremium.setPadding(getPremiumPadding);
        } else {
            // Non-premium restores the colour set in initViews and uses fixed dp values. For
            // example, 112 dp at density 2.0 gives a 224 px gap above the barrier.
            setBackgroundColor(ContextCompat.getColor(getContext(), 2131099804));
            mBottomBackground.setBackgroundColor(Color.TRANSPARENT);
            mPlanetAnimation.setVisibility(View.VISIBLE);
            mButtonGetPremium.setVisibility(View.GONE);

            int buttonConnectMarginBottom = DimensionUtils.dpToPx(112);
            ((ConstraintLayout.LayoutParams) mButtonConnect.getLayoutParams()).bottomMargin = buttonConnectMarginBottom;

            int buttonChangeServerAndGetPremiumMarginTop = DimensionUtils.dpToPx(24);
            ((ConstraintLayout.LayoutParams) mButtonChangeServer.getLayoutParams()).topMargin = buttonChangeServerAndGetPremiumMarginTop;
            ((ConstraintLayout.LayoutParams) mButtonGetPremium.getLayoutParams()).topMargin = buttonChangeServerAndGetPremiumMarginTop;

            int defaultPadding = DimensionUtils.dpToPx(16);
            mButtonConnect.setPadding(defaultPadding);
            mButtonSelectServer.setPadding(defaultPadding);
            mButtonChangeServer.setPadding(defaultPadding);

            int getPremiumPadding = DimensionUtils.dpToPx(10);
            mButtonGetPremium.setPadding(getPremiumPadding);
        }
    }

    public void updateToolbarIcon(boolean isPremiumAccount) {
        // The item comes from the menu inflated in initViews. The null check covers a menu that
        // does not contain it.
        MenuItem premiumAccountUpgradeMenuItem = mToolbar.getMenu().findItem(R.id.action_premium_account_upgrade);
        if (premiumAccountUpgradeMenuItem != null) {
            if (isPremiumAccount) {
                premiumAccountUpgradeMenuItem.setIcon(2131231077);
            } else {
                premiumAccountUpgradeMenuItem.setIcon(2131231081);
            }
        }
    }
}
