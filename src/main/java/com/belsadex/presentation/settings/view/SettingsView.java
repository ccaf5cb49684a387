/*
 * Builds a settings screen entirely in code: a ConstraintLayout holding a toolbar above a
 * scrolling vertical column of rows. The rows are two switch rows, a pair of radio rows, a
 * protocol spinner and a switch row with an excluded-app count and an edit link. The constructor
 * runs initViews once, which creates every child, assigns the resource IDs below and keeps
 * references to the controls that callers drive. Callers push state in through the set...Value,
 * setPreferredServer, setExcludeAppCount and setVPNProtocol methods and register listeners through
 * the setOn... methods. createProtocolAdapter must run before the methods that read the spinner's
 * adapter, and onDetachedFromWindow drops most widget references, so the setters that use those
 * fields only work while the view is attached.
 */
package com.belsadex.presentation.settings.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.belsadex.R;
import com.belsadex.VpnApplication;
import com.belsadex.domain.vpn.entity.VpnProtocol;

import utils.ScreenUtils;
import utils.DimensionUtils;

import java.util.List;
import java.util.Locale;

/**
 * Only an Activity constructor exists, so the view cannot be inflated from XML; the lint warning
 * about the missing standard constructors is suppressed for that reason.
 */
@SuppressLint("ViewConstructor")
public class SettingsView extends ConstraintLayout {

    /**
     * Sizes in scaled pixels, since TextView.setTextSize(float) reads its argument as sp: 16 for
     * row titles and 12 for secondary text.
     */
    private static final int LABEL_TEXT_SIZE = 16;
    private static final int CONTENT_TEXT_SIZE = 12;

    /**
     * IDs come from the app's resources so that constraints and findViewById can name views; each
     * must stay distinct within this tree, because the row lookups below return the first view
     * carrying the ID.
     */
    private static final int ID_ROOT = R.id.root;
    private static final int ID_ROOT_VIEW = R.id.root_view;

    private static final int ID_TOOLBAR_VIEW = R.id.toolbar_view;

    private static final int ID_NESTED_SCROLL = R.id.nested_scroll;
    private static final int ID_CONTENT_VIEW = R.id.content;

    private static final int ID_LAYOUT_KILLSWITCH = R.id.layout_killswitch;
    private static final int ID_KILLSWITCH_CONTENT = R.id.killswitch_logo;
    private static final int ID_SWITCHER_KILLSWITCH = R.id.switcher_logo;
    private static final int ID_SEPARATOR_KILLSWITCH = R.id.separator_killswitch;

    private static final int ID_LAYOUT_AUTOCONNECT = R.id.layout_autoconnect;
    private static final int ID_AUTOCONNECT_CONTENT = R.id.autoconnect_logo;
    private static final int ID_SWITCHER_AUTOCONNECT = R.id.switcher_autoconnect;
    private static final int ID_SEPARATOR_AUTOCONNECT = R.id.separator_autoconnect;


    private static final int ID_LAYOUT_LAST_USED = R.id.layout_last_used;
    private static final int ID_RADIO_LAST_USED = R.id.radio_last_used;
    private static final int ID_LAST_USED_CONTENT = R.id.last_used_logo;

    private static final int ID_SEPARATOR_MIDDLE = R.id.separator_middle;

    private static final int ID_LAYOUT_RECOMMENDED = R.id.layout_recommended;
    private static final int ID_RADIO_RECOMMENDED = R.id.radio_recommended;
    private static final int ID_RECOMMENDED_CONTENT = R.id.recommended_logo;

    private static final int ID_SEPARATOR_CHANGE_PROTOCOL = R.id.separator_change_protocol;

    private static final int ID_TITLE_CHANGE_PROTOCOL = R.id.title_change_protocol;
    private static final int ID_CHANGE_PROTOCOL = R.id.change_protocol;

    private static final int ID_SEPARATOR_EXCLUDE_APPS = R.id.separator_exclude_apps;
    private static final int ID_LAYOUT_EXCLUDE_APPS_LIST = R.id.layout_exclude_apps;
    private static final int ID_EXCLUDE_APPS_TITLE = R.id.title_exclude_apps;
    private static final int ID_SWITCHER_EXCLUDE_APPS_SEPARATOR = R.id.separator_switcher_exclude_apps;
    private static final int ID_SWITCHER_EXCLUDE_APPS = R.id.switcher_exclude_apps;
    /**
     * ID of the edit link beside the count label, looked up so an edit listener can be attached to
     * it.
     */
    private static final int ID_EXCLUDE_APPS_LIST_SETTINGS = R.id.settings_exclude_app_deactivate;
    /**
     * ID of the label that setExcludeAppCount fills with the formatted count.
     */
    private static final int ID_EXCLUDE_APPS_LIST_TEXT = R.id.text_exclude_apps;


    /**
     * Widget references kept after building, so the setters and listener methods reach their views
     * without lookups; most of them are cleared in onDetachedFromWindow.
     */
    private Toolbar mToolbar;
    private ConstraintLayout mRootKillswitch;
    private SwitchCompat mSwitchKillswitch;
    private ConstraintLayout mRootAutoconnect;
    private SwitchCompat mSwitchAutoconnect;
    private ConstraintLayout mRootLastUsed;
    private AppCompatRadioButton mRbLastUsed;
    private ConstraintLayout mRootRecommended;
    private TextView mTitleExcludeList;
    private AppCompatRadioButton mRbRecommended;
    private LinearLayout mRootChangeProtocol;
    private Spinner mChangeProtocol;
    /**
     * Assigned only by createProtocolAdapter; until then it is null, and getProtocolByPosition and
     * setVPNProtocol fail.
     */
    private ProtocolAdapter mChangeProtocolAdapter;
    private ConstraintLayout mRootExcludeAppList;
    private SwitchCompat mSwitchExcludeAppList;
    private TextView mSettingsExcludeApps;
    private TextView mExcludeAppsText;
    private TextView mTitleChangeProtocol;

    /**
     * Builds the whole tree at once, so every public method can be called right after construction
     * except those that need the protocol adapter.
     */
    public SettingsView(Activity activity) {
        super(activity);
        initViews(activity);
    }

    /**
     * Besides building the children top to bottom, this styles the host Activity's window, so
     * constructing the view changes the status bar of the activity passed in.
     */
    private void initViews(Activity activity) {
        setId(ID_ROOT);
        setBackgroundResource(R.color.color_dark_blue);
        Window window = activity.getWindow();
        // let the window draw the status bar background
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This color only shows because the flag above lets the window paint the bar itself.
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_bg_light_blue));
        LinearLayout root = new LinearLayout(getContext());
        root.setId(ID_ROOT_VIEW);
        LayoutParams rootParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        root.setLayoutParams(rootParams);
        root.setOrientation(LinearLayout.VERTICAL);
        // The outer LinearLayout is the only direct child of this ConstraintLayout, so this is the
        // one place where a constraint field governs placement: it pins the column to the top of
        // the root.
        rootParams.topToTop = ID_ROOT;
        addView(root);

        // toolbar
        mToolbar = new Toolbar(getContext());
        mToolbar.setTitle(R.string.settings);
        mToolbar.setId(ID_TOOLBAR_VIEW);
        mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
        mToolbar.setTitleTextAppearance(VpnApplication.getInstance(), R.style.toolbar_bold_font);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_dark_blue));
        mToolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        // Fixed height taken from ScreenUtils; the width fills the column.
        LayoutParams toolbarParam = new LayoutParams(MATCH_PARENT, ScreenUtils.getToolbarHeight());
        mToolbar.setLayoutParams(toolbarParam);
        root.addView(mToolbar);


        NestedScrollView scroll = new NestedScrollView(getContext());
        scroll.setId(ID_NESTED_SCROLL);
        LayoutParams scrollParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        scroll.setLayoutParams(scrollParams);
        // Inside the vertical LinearLayout this constraint field does not decide placement; the
        // scroll view sits below the toolbar because it is added second.
        scrollParams.topToBottom = ID_TOOLBAR_VIEW;
        root.addView(scroll);


        // sub root
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(MATCH_PARENT, MATCH_PARENT));
        linearLayout.setId(ID_CONTENT_VIEW);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(linearLayout);
        // Lets the content column take part in nested scrolling with the enclosing
        // NestedScrollView.
        linearLayout.setNestedScrollingEnabled(true);

        // killswitch
        mRootKillswitch = createSwitcher(
                ID_LAYOUT_KILLSWITCH,
                ID_SWITCHER_KILLSWITCH,
                R.string.killswitch,
                R.string.killswitch_message,
                ID_KILLSWITCH_CONTENT
        );
        // Rows in this vertical LinearLayout stack in the order of the addView calls, so a block's
        // position on screen follows where it is added here; the constraint fields set on these
        // params do not steer placement inside the column.
        LayoutParams killswitchParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        killswitchParams.topToTop = ID_CONTENT_VIEW;
        // The 16dp gap above the first row keeps it clear of the toolbar.
        killswitchParams.topMargin = DimensionUtils.dpToPx(16);
        mRootKillswitch.setLayoutParams(killswitchParams);
        linearLayout.addView(mRootKillswitch);
        // The switch is looked up inside its own row, so the setters below can check it directly.
        mSwitchKillswitch = mRootKillswitch.findViewById(ID_SWITCHER_KILLSWITCH);

        // killswitch separator
        View killswitchSeparator = new View(getContext());
        // A separator is a plain View filled with the separator color at 1dp height; the same
        // pattern repeats for each separator below.
        killswitchSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_separator));
        killswitchSeparator.setId(ID_SEPARATOR_KILLSWITCH);
        LayoutParams killswitchSeparatorParam = new LayoutParams(MATCH_PARENT, DimensionUtils.dpToPx(1));
        killswitchSeparatorParam.topToBottom = ID_LAYOUT_KILLSWITCH;
        killswitchSeparator.setLayoutParams(killswitchSeparatorParam);
        linearLayout.addView(killswitchSeparator);

        // autoconnect
        mRootAutoconnect = createSwitcher(
                ID_LAYOUT_AUTOCONNECT,
                ID_SWITCHER_AUTOCONNECT,
                R.string.autoconnect,
                R.string.autoconnect_message,
                ID_AUTOCONNECT_CONTENT
        );
        LayoutParams autoConnectParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        autoConnectParams.topToBottom = ID_SEPARATOR_KILLSWITCH;
        mRootAutoconnect.setLayoutParams(autoConnectParams);
        linearLayout.addView(mRootAutoconnect);
        mSwitchAutoconnect = mRootAutoconnect.findViewById(ID_SWITCHER_AUTOCONNECT);

        // autoconnect separator
        View autoConnectSeparator = new View(getContext());
        autoConnectSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_separator));
        autoConnectSeparator.setId(ID_SEPARATOR_AUTOCONNECT);
        LayoutParams autoConnectSeparatorParam = new LayoutParams(MATCH_PARENT, DimensionUtils.dpToPx(1));
        autoConnectSeparatorParam.topToBottom = ID_LAYOUT_AUTOCONNECT;
        autoConnectSeparator.setLayoutParams(autoConnectSeparatorParam);
        linearLayout.addView(autoConnectSeparator);

        // last used
        mRootLastUsed = createRadioButton(
                ID_LAYOUT_LAST_USED,
                ID_RADIO_LAST_USED,
                R.string.last_used,
                ID_LAST_USED_CONTENT
        );
        LayoutParams lastUsedParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lastUsedParams.topToBottom = ID_SEPARATOR_AUTOCONNECT;
        mRootLastUsed.setLayoutParams(lastUsedParams);
        linearLayout.addView(mRootLastUsed);
        // Same lookup pattern as the switches: the radio is found inside its row by the ID passed
        // to the factory.
        mRbLastUsed = mRootLastUsed.findViewById(ID_RADIO_LAST_USED);

        // first separator
        View firstSeparator = new View(getContext());
        firstSeparator.setId(ID_SEPARATOR_MIDDLE);
        firstSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_separator));
        LayoutParams separatorParams = new LayoutParams(MATCH_PARENT, DimensionUtils.dpToPx(1));
        separatorParams.topToBottom = ID_LAYOUT_LAST_USED;
        // Indented 15dp at the start and 50dp at the end, so this line splits the two radio rows
        // as one group, unlike the full-width lines between groups.
        separatorParams.leftMargin = DimensionUtils.dpToPx(15);
        separatorParams.rightMargin = DimensionUtils.dpToPx(50);
        firstSeparator.setLayoutParams(separatorParams);
        linearLayout.addView(firstSeparator);

        // recommended
        mRootRecommended = createRadioButton(
                ID_LAYOUT_RECOMMENDED,
                ID_RADIO_RECOMMENDED,
                R.string.recommended,
                ID_RECOMMENDED_CONTENT
        );
        LayoutParams reccommendedParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        reccommendedParams.topToBottom = ID_SEPARATOR_MIDDLE;
        mRootRecommended.setLayoutParams(reccommendedParams);
        linearLayout.addView(mRootRecommended);
        // The last-used and recommended radios are not inside a RadioGroup, so their mutual
        // exclusion comes only from setPreferredServer checking one and unchecking the other.
        mRbRecommended = mRootRecommended.findViewById(ID_RADIO_RECOMMENDED);

        // separator changer protocol group
        View clientSeparator = new View(getContext());
        clientSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_separator));
        clientSeparator.setId(ID_SEPARATOR_CHANGE_PROTOCOL);
        LayoutParams clientSeparatorParam = new LayoutParams(MATCH_PARENT, DimensionUtils.dpToPx(1));
        clientSeparatorParam.topToBottom = ID_LAYOUT_RECOMMENDED;
        clientSeparatorParam.topMargin = DimensionUtils.dpToPx(16);
        clientSeparator.setLayoutParams(clientSeparatorParam);
        linearLayout.addView(clientSeparator);


        // client title
        mTitleChangeProtocol = new TextView(getContext());
        LayoutParams customTextParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        mTitleChangeProtocol.setId(ID_TITLE_CHANGE_PROTOCOL);
        customTextParams.topToBottom = ID_SEPARATOR_CHANGE_PROTOCOL;
        customTextParams.setMarginStart(DimensionUtils.dpToPx(16));
        customTextParams.setMarginEnd(DimensionUtils.dpToPx(16));
        customTextParams.bottomMargin = DimensionUtils.dpToPx(16);
        customTextParams.topMargin = DimensionUtils.dpToPx(16);
        mTitleChangeProtocol.setLayoutParams(customTextParams);
        // Plain header for the spinner; it has no listener and only labels the control below.
        mTitleChangeProtocol.setText(getContext().getString(R.string.change_protocol_text));
        mTitleChangeProtocol.setTextSize(LABEL_TEXT_SIZE);
        mTitleChangeProtocol.setTypeface(ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.unityroundedmedium));
        mTitleChangeProtocol.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        linearLayout.addView(mTitleChangeProtocol);

        // client spinner
        mChangeProtocol = new Spinner(getContext());
        LayoutParams spinnerParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        mChangeProtocol.setId(ID_CHANGE_PROTOCOL);
        spinnerParams.topToBottom = ID_TITLE_CHANGE_PROTOCOL;
        spinnerParams.setMarginStart(DimensionUtils.dpToPx(16));
        spinnerParams.setMarginEnd(DimensionUtils.dpToPx(32));
        spinnerParams.topMargin = DimensionUtils.dpToPx(16);
        mChangeProtocol.setLayoutParams(spinnerParams);
        mChangeProtocol.setBackground(getContext().getDrawable(R.drawable.spinner_background));
        mChangeProtocol.setPopupBackgroundDrawable(getContext().getDrawable(R.drawable.popup_for_spinner));
        // The spinner starts with no adapter; createProtocolAdapter supplies its entries later.
        linearLayout.addView(mChangeProtocol);

        // separator exclude apps
        View excludeAppsSeparator = new View(getContext());
        excludeAppsSeparator.setId(ID_SEPARATOR_EXCLUDE_APPS);
        excludeAppsSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_separator));
        LayoutParams excludeAppsSeparatorParams = new LayoutParams(MATCH_PARENT, DimensionUtils.dpToPx(1));
        excludeAppsSeparatorParams.topToBottom = ID_CHANGE_PROTOCOL;
        excludeAppsSeparatorParams.topMargin = DimensionUtils.dpToPx(16);
        excludeAppsSeparator.setLayoutParams(excludeAppsSeparatorParams);
        linearLayout.addView(excludeAppsSeparator);


        // layout for exclude apps
        mRootExcludeAppList = createExcludeAppListSwitcher(
                ID_LAYOUT_EXCLUDE_APPS_LIST,
                ID_SWITCHER_EXCLUDE_APPS,
                R.string.exclude_apps,
                ID_EXCLUDE_APPS_LIST_SETTINGS,
                ID_EXCLUDE_APPS_LIST_TEXT,
                ID_EXCLUDE_APPS_TITLE
        );
        LayoutParams excludeLayoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        excludeLayoutParams.topToBottom = ID_SEPARATOR_EXCLUDE_APPS;
        mRootExcludeAppList.setLayoutParams(excludeLayoutParams);
        linearLayout.addView(mRootExcludeAppList);
        // All four controls are found inside the new row by the IDs handed to the factory; each ID
        // here must match the one passed above, or the lookup returns null.
        mSwitchExcludeAppList = mRootExcludeAppList.findViewById(ID_SWITCHER_EXCLUDE_APPS);
        mSettingsExcludeApps = mRootExcludeAppList.findViewById(ID_EXCLUDE_APPS_LIST_SETTINGS);
        mExcludeAppsText = mRootExcludeAppList.findViewById(ID_EXCLUDE_APPS_LIST_TEXT);
        mTitleExcludeList = mRootExcludeAppList.findViewById(ID_EXCLUDE_APPS_TITLE);

        // separator Switcher for exclude apps
        View excludeListSeparator = new View(getContext());
        excludeListSeparator.setId(ID_SWITCHER_EXCLUDE_APPS_SEPARATOR);
        excludeListSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_separator));
        LayoutParams excludeListSeparatorParams = new LayoutParams(MATCH_PARENT, DimensionUtils.dpToPx(1));
        excludeListSeparatorParams.topToBottom = ID_LAYOUT_EXCLUDE_APPS_LIST;
        excludeListSeparatorParams.topMargin = DimensionUtils.dpToPx(16);
        excludeListSeparator.setLayoutParams(excludeListSeparatorParams);
        linearLayout.addView(excludeListSeparator);
    }

    /**
     * Builds a tappable row with a title at the top start, a switch at the top end and a
     * description below the switch, and returns it unattached so the caller adds its own layout
     * params. The row is clickable and the switch is not, so the caller attaches the click
     * listener to the row, and the switch shows whatever state the caller sets with setChecked.
     * The title gets no ID, so nothing can find it later.
     */
    private ConstraintLayout createSwitcher(
            int layoutId,
            int switcherId,
            int titleId,
            int descriptionId,
            int descriptionValueId
    ) {
        ConstraintLayout layout = new ConstraintLayout(getContext());
        layout.setId(layoutId);
        layout.setClickable(true);
        int padding = DimensionUtils.dpToPx(15);
        layout.setPadding(padding, DimensionUtils.dpToPx(15), padding, padding);

        TextView title = new TextView(getContext());
        title.setText(titleId);
        title.setTextSize(LABEL_TEXT_SIZE);
        title.setTypeface(ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.unityroundedmedium));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutParams titleParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        titleParams.leftToLeft = layoutId;
        titleParams.startToStart = layoutId;
        titleParams.topToTop = layoutId;
        title.setLayoutParams(titleParams);
        layout.addView(title);

        SwitchCompat switchCompat = new SwitchCompat(getContext());
        switchCompat.setId(switcherId);
        switchCompat.setClickable(false);
        LayoutParams switchCompatParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        switchCompatParams.rightToRight = layoutId;
        switchCompatParams.endToEnd = layoutId;
        switchCompatParams.topToTop = layoutId;
        switchCompat.setLayoutParams(switchCompatParams);
        layout.addView(switchCompat);

        TextView description = new TextView(getContext());
        description.setId(descriptionValueId);
        description.setText(descriptionId);
        description.setTextColor(ContextCompat.getColor(getContext(), R.color.color_grey_light));
        description.setTypeface(ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.unityroundedmedium));
        description.setTextSize(CONTENT_TEXT_SIZE);
        LayoutParams descriptionParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // Anchored under the switch with a 10dp gap; the title has no ID, so the switch is the
        // only sibling available to anchor to.
        descriptionParams.topToBottom = switcherId;
        descriptionParams.topMargin = DimensionUtils.dpToPx(10);
        description.setLayoutParams(descriptionParams);
        layout.addView(description);

        return layout;
    }

    /**
     * Builds a single-line tappable row with a title at the start and a radio button at the end.
     * Both children are constrained to the row's top and bottom, which centers them vertically.
     * Padding is 15dp at the sides and 10dp at the top and bottom. As with the switch rows, the
     * radio is not clickable and the row carries the listener. The ID passed as descriptionValueId
     * is given to the title text.
     */
    private ConstraintLayout createRadioButton(
            int rootId,
            int radioId,
            int titleId,
            int descriptionValueId
    ) {
        ConstraintLayout layout = new ConstraintLayout(getContext());
        layout.setId(rootId);
        layout.setClickable(true);
        int padding = DimensionUtils.dpToPx(15);
        int verticalPadding = DimensionUtils.dpToPx(10);

        layout.setPadding(padding, verticalPadding, padding, verticalPadding);

        TextView title = new TextView(getContext());
        title.setId(descriptionValueId);
        title.setText(titleId);
        title.setTextSize(LABEL_TEXT_SIZE);
        title.setTypeface(ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.unityroundedmedium));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        LayoutParams descriptionParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        descriptionParams.leftToLeft = rootId;
        descriptionParams.startToStart = rootId;
        descriptionParams.topToTop = rootId;
        descriptionParams.bottomToBottom = rootId;
        title.setLayoutParams(descriptionParams);
        layout.addView(title);

        AppCompatRadioButton radio = new AppCompatRadioButton(getContext());
        radio.setId(radioId);
        radio.setClickable(false);
        LayoutParams radioParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        radioParams.rightToRight = rootId;
        radioParams.endToEnd = rootId;
        radioParams.topToTop = rootId;
        radioParams.bottomToBottom = rootId;
        radio.setLayoutParams(radioParams);
        layout.addView(radio);

        return layout;
    }

    /**
     * Builds the excluded-apps row: a title and a switch across the top as in createSwitcher, then
     * a horizontal strip under the switch holding a count label on the left and an edit link
     * filling the rest. Here the title gets an ID, so setTitleExcludeList can change it later. The
     * public methods attach this row's listeners to the switch and the edit link, not to the row.
     */
    private ConstraintLayout createExcludeAppListSwitcher(

            int layoutId,
            int switcherId,
            int titleId,
            int excludeAppsId,
            int excludeAppsListId,
            int titleExcludeAppsId) {

        ConstraintLayout layout = new ConstraintLayout(getContext());
        layout.setId(layoutId);
        layout.setClickable(true);
        int padding = DimensionUtils.dpToPx(15);
        layout.setPadding(padding, DimensionUtils.dpToPx(15), padding, padding);

        TextView title = new TextView(getContext());
        title.setId(titleExcludeAppsId);
        title.setText(titleId);
        title.setTextSize(LABEL_TEXT_SIZE);
        title.setTypeface(ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.unityroundedmedium));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        LayoutParams titleParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        titleParams.leftToLeft = layoutId;
        titleParams.startToStart = layoutId;
        titleParams.topToTop = layoutId;
        title.setLayoutParams(titleParams);
        layout.addView(title);

        SwitchCompat switchCompat = new SwitchCompat(getContext());
        switchCompat.setId(switcherId);
        switchCompat.setClickable(false);
        LayoutParams switchCompatParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        switchCompatParams.rightToRight = layoutId;
        switchCompatParams.endToEnd = layoutId;
        switchCompatParams.topToTop = layoutId;
        switchCompat.setLayoutParams(switchCompatParams);
        layout.addView(switchCompat);

        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams linearParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        linearParams.topToBottom = switcherId;
        linearParams.topMargin = DimensionUtils.dpToPx(10);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearParams);


        // Starts empty; setExcludeAppCount fills it.
        TextView countExcludeApps = new TextView(getContext());
        countExcludeApps.setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        countExcludeApps.setId(excludeAppsListId);
        countExcludeApps.setTextColor(ContextCompat.getColor(getContext(), R.color.color_grey_light));
        countExcludeApps.setTypeface(ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.unityroundedmedium));
        countExcludeApps.setTextSize(CONTENT_TEXT_SIZE);
        linearLayout.addView(countExcludeApps);

        TextView editExcludeApps = new TextView(getContext());
        // MATCH_PARENT after a wrap-content sibling in a horizontal LinearLayout takes the
        // remaining width, and the end gravity and alignment push the link text to the far edge.
        editExcludeApps.setLayoutParams(new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        editExcludeApps.setId(excludeAppsId);
        editExcludeApps.setTextColor(ContextCompat.getColor(getContext(), R.color.color_grey));
        editExcludeApps.setTypeface(ResourcesCompat.getFont(VpnApplication.getInstance(), R.font.unityroundedmedium));
        editExcludeApps.setTextSize(CONTENT_TEXT_SIZE);
        editExcludeApps.setGravity(Gravity.END);
        editExcludeApps.setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
        // The string resource is parsed as HTML, so markup in it shows as styled text rather than
        // literal tags.
        editExcludeApps.setText(Html.fromHtml(getContext().getString(R.string.exclude_apps_message_optional), Html.FROM_HTML_MODE_LEGACY));
        linearLayout.addView(editExcludeApps);

        layout.addView(linearLayout);
        return layout;

    }


    /**
     * Package-private. It must be called before getProtocolByPosition or setVPNProtocol, which
     * both read the adapter. Calling it again replaces the adapter and the list the spinner shows.
     */
    void createProtocolAdapter(List<VpnProtocol> vpnProtocols) {
        mChangeProtocolAdapter = new ProtocolAdapter(getContext(), R.layout.item_protocol, vpnProtocols);
        mChangeProtocol.setAdapter(mChangeProtocolAdapter);
    }

    /**
     * Maps a spinner position, such as the one an OnItemSelectedListener receives, back to its
     * protocol by casting the adapter's item.
     */
    public VpnProtocol getProtocolByPosition(int position) {
        return (VpnProtocol) mChangeProtocolAdapter.getItem(position);
    }

    /**
     * Reports the radio's displayed state, which changes only through setPreferredServer, since
     * the radio itself is not clickable.
     */
    public boolean isLastUsedSelected() {
        return mRbLastUsed.isChecked();
    }

    public boolean isRecommendedSelected() {
        return mRbRecommended.isChecked();
    }

    /**
     * Drops the references to most rows and controls once the view leaves its window. After this,
     * setters that touch a cleared field throw NullPointerException; examples are
     * setKillswitchValue, setPreferredServer, setVPNProtocol and setExcludeAppListValue. The
     * toolbar, count label, edit link, exclude title and protocol adapter stay referenced, and
     * nothing rebuilds the cleared fields if the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clear references to views
        mRootKillswitch = null;
        mRootAutoconnect = null;
        mRootLastUsed = null;
        mRootRecommended = null;
        mSwitchKillswitch = null;
        mSwitchAutoconnect = null;
        mRbLastUsed = null;
        mRbRecommended = null;
        mChangeProtocol = null;

        mRootExcludeAppList = null;
        mSwitchExcludeAppList = null;
    }

    /**
     * Only changes what the switch shows; no click listener runs.
     */
    public void setAutoconnectValue(boolean value) {
        mSwitchAutoconnect.setChecked(value);
    }

    /**
     * Fills the count label by formatting the exclude_apps_field_count resource with count in the
     * default locale. For a format such as "%d apps", a count of 3 gives "3 apps".
     */
    public void setExcludeAppCount(int count) {
        mExcludeAppsText.setText(String.format(Locale.getDefault(), (getContext().getString(R.string.exclude_apps_field_count)), count));
    }

    /**
     * Whether the toast appears depends on the switch state before the change, not on value. If
     * the switch is on, the message shows whether value is true or false; if it is off, nothing
     * shows. The new state is set after the check, so the old state is what gets read.
     */
    public void setExcludeAppListValue(boolean value) {
        if (mSwitchExcludeAppList.isChecked()){
            Toast.makeText(getContext(), getContext().getString(R.string.info_reconect_split), Toast.LENGTH_LONG).show();
        }
        mSwitchExcludeAppList.setChecked(value);
    }

    /**
     * Display only, like setAutoconnectValue.
     */
    public void setKillswitchValue(boolean value) {
        mSwitchKillswitch.setChecked(value);
    }

    /**
     * The listener goes on the whole row, which is clickable while the switch inside it is not.
     */
    public void setOnAutoconnectClickListener(View.OnClickListener listener) {
        mRootAutoconnect.setOnClickListener(listener);
    }

    /**
     * Receives spinner selection events, including those caused by setVPNProtocol.
     */
    public void setOnChangerProtocolListener(AdapterView.OnItemSelectedListener listener) {
        mChangeProtocol.setOnItemSelectedListener(listener);
    }

    /**
     * Here the click goes on the switch itself. Setting a click listener makes a view clickable
     * again, so taps on the switch reach this listener rather than the row, which has none.
     */
    public void setOnExcludeAppsClickListener(View.OnClickListener listener) {
        mSwitchExcludeAppList.setOnClickListener(listener);
    }

    /**
     * Attached to the edit link in the row's bottom strip, separately from the switch.
     */
    public void setOnExcludeAppsEditListener(View.OnClickListener listener) {
        mSettingsExcludeApps.setOnClickListener(listener);
    }

    /**
     * A touch listener sees events before the switch's own handling and can consume them by
     * returning true, for example to stop a toggle.
     */
    public void setOnExcludeAppsTouchListener(View.OnTouchListener listener) {
        mSwitchExcludeAppList.setOnTouchListener(listener);
    }

    /**
     * Row-level listener, as with autoconnect.
     */
    public void setOnKillswitchClickListener(View.OnClickListener listener) {
        mRootKillswitch.setOnClickListener(listener);
    }

    /**
     * Tapping the row does not check the radio; the listener is expected to call
     * setPreferredServer to change the pair.
     */
    public void setOnLastUsedClickListener(View.OnClickListener listener) {
        mRootLastUsed.setOnClickListener(listener);
    }

    public void setOnRecommendedClickListener(View.OnClickListener listener) {
        mRootRecommended.setOnClickListener(listener);
    }

    /**
     * Fires when the back arrow set in initViews is tapped.
     */
    public void setOnToolbarNavIconClickListener(View.OnClickListener listener) {
        mToolbar.setNavigationOnClickListener(listener);
    }

    /**
     * Zero selects last used and any other value selects recommended, leaving exactly one radio
     * checked. For example, 0 checks last used and unchecks recommended, while 1 or -1 does the
     * reverse.
     */
    public void setPreferredServer(int preferredServer) {
        boolean isLast = preferredServer == 0;
        mRbLastUsed.setChecked(isLast);
        mRbRecommended.setChecked(!isLast);
    }

    /**
     * Takes a string resource ID, not text.
     */
    public void setTitleExcludeList(int titleResId) {
        mTitleExcludeList.setText(titleResId);
    }

    /**
     * Looks up the protocol's index in the adapter and selects it, so createProtocolAdapter must
     * have run first. Spinner reports selection changes to its OnItemSelectedListener, so this can
     * fire the listener set through setOnChangerProtocolListener.
     */
    public void setVPNProtocol(VpnProtocol vpnProtocol) {
        int position = mChangeProtocolAdapter.getPosition(vpnProtocol);
        mChangeProtocol.setSelection(position);
    }
}
