/*
 * Builds the whole authorization screen in code as a ConstraintLayout with a toolbar, shield
 * image, title, email and password inputs, an action button, a restore link, a registration hint
 * and a full-screen success overlay. The constructor runs initViews, which gives each child a
 * fixed id and stacks the children vertically with constraints that name those ids. Callers drive
 * the screen through the public methods: changeLayout and setPasswordVisibility switch between the
 * email-only and email-plus-password states, and showAuthByEmailSuccessView reveals the overlay.
 * onDetachedFromWindow clears the child fields, so the null-checked accessors then return empty
 * text or do nothing.
 */
package com.belsadex.presentation.auth.fragment.auth.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belsadex.R;
import com.belsadex.presentation.widgets.CustomButton;
import com.google.android.material.textfield.TextInputLayout;

import authstyle.AuthButtonStyler;

import buttonstyle.ProtocolAdapter;

import utils.DimensionUtils;
import utils.ScreenUtils;

import inputfilter.SettingsContract;

import inputstyle.EditTextStyler;
import inputstyle.PasswordEditTextStyler;

import textstyle.EmailTitleFormatter;
import textstyle.FavoriteItemView;
import textstyle.PremiumFeaturesView;
import textstyle.ProfileDaoImpl;
import textstyle.TextStyler;
import textstyle.TitleStyler;

/**
 * The only constructor takes an Activity, not the standard (Context, AttributeSet) pair, so this
 * view cannot be inflated from XML and is built in code only.
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("SpellCheckingInspection")
public class AuthorizationView extends ConstraintLayout {

    // region Константы

    private static final int ZERO = 0;
    /**
     * Returned by getEmailText and getPasswordText when their field has already been cleared by
     * onDetachedFromWindow.
     */
    private static final String EMPTY_TEXT = "";

    /**
     * Идентификатор корневого элемента
     */
    private static final int ID_ROOT = 2131362206;

    /**
     * Идентификатор тулбара
     */
    private static final int ID_TOOLBAR_VIEW = 2131362209;

    /**
     * Идентификатор изображения щита
     */
    private static final int ID_IMAGE_SHIELD = 2131362204;

    /**
     * Идентификатор лейбла заголовка
     */
    private static final int ID_LABEL_TITLE = 2131362205;

    /**
     * Идентификатор TextInputLayout для email
     */
    private static final int ID_TIL_EMAIL = 2131362241;

    /**
     * Идентификатор EditText для email
     */
    private static final int ID_ET_EMAIL = 2131362202;

    /**
     * Идентификатор TextInputLayout для пароля
     */
    private static final int ID_TIL_PASSWORD = 2131362275;

    /**
     * Идентификатор EditText для пароля
     */
    private static final int ID_ET_PASSWORD = 2131362203;

    /**
     * Идентификатор кнопки авторизации
     */
    private static final int ID_BUTTON_AUTH = 2131362201;

    /**
     * Идентификатор кнопки восстановления пароля
     */
    private static final int ID_TV_RESTORE = 2131362212;

    /**
     * Идентификатор предложения регистрации
     */
    private static final int ID_TV_REGISTRATION_SUGGESTION = 2131362211;

    /**
     * Идентификатор контейнера с данными об успешной авторизации пользователя по Email.
     */
    private static final int ID_AUTH_BY_EMAIL_SUCCESS_CONTAINER = 2131362200;

    /**
     * Идентификатор верхнего заголовка
     */
    private static final int ID_TOP_TITLE = 2131362210;

    /**
     * Идентификатор подзаголовка
     */
    private static final int ID_SUB_TITLE = 2131362207;

    /**
     * Идентификатор кнопки "Я понял"
     */
    private static final int ID_UNDERSTAND_BUTTON = 2131362213;

    /**
     * Идентификатор текстового элемента для отображения Email при успешной авторизации.
     */
    private static final int ID_SUCCESS_EMAIL_TITLE = 2131362208;

    // endregion

    // region Внутренние вью

    private Toolbar mToolbar;
    /**
     * Set once in initViews and nulled in onDetachedFromWindow, which is the only way these fields
     * become null.
     */
    private AppCompatEditText mEmailEditText;
    private AppCompatEditText mPasswordEditText;
    /**
     * Wrapper whose visibility setPasswordVisibility switches together with the inner edit text.
     */
    private TextInputLayout mPasswordLayout;
    /**
     * Its layout params are replaced wholesale by changeLayout, which anchors it below either the
     * email or the password wrapper.
     */
    private CustomButton mAuthButton;
    /**
     * Shown only in the password state; it shares its spot under the button with
     * mRegistrationSuggestion.
     */
    private AppCompatTextView mTvRestore;
    /**
     * Full-screen overlay that stays GONE until showAuthByEmailSuccessView is called.
     */
    private LinearLayout mAuthByEmailSuccessView;
    private AppCompatTextView mRegistrationSuggestion;
    private CustomButton mIUnderstandButton;
    private AppCompatTextView mSuccessEmailTitle;

    // endregion

    public AuthorizationView(Activity activity) {
        // The Activity is also passed to initViews, which needs its Window to colour the status
        // bar.
        super(activity);
        // Builds every child at once, so each view field is non-null as soon as the constructor
        // returns.
        initViews(activity);
    }

    /**
     * Изменить лэйаут в зависимости от поля воода (Email или пароль)
     *
     * @param passwordLayout true, если показан лэйаут с полем ввода пароля
     */
    public void changeLayout(boolean passwordLayout) {
        // Builds fresh params instead of editing the current ones, so everything initViews set on
        // the button, including its fixed 56dp height, is discarded; from here on the height wraps
        // content.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Example: with passwordLayout true the button sits 15dp below the password wrapper; with
        // false it sits 15dp below the email wrapper, as it did at creation.
        params.topToBottom = passwordLayout ? ID_TIL_PASSWORD : ID_TIL_EMAIL;
        params.leftToLeft = ID_ROOT;
        params.startToStart = ID_ROOT;
        params.rightToRight = ID_ROOT;
        params.endToEnd = ID_ROOT;
        // The 40dp side margins match those of the input wrappers in initViews, which keeps the
        // button aligned with the fields.
        int horizontalMargin = DimensionUtils.dpToPx(40);
        params.setMargins(horizontalMargin, DimensionUtils.dpToPx(15), horizontalMargin, ZERO);
        mAuthButton.setLayoutParams(params);

        // Exactly one of the two hints under the button is shown at a time. INVISIBLE keeps the
        // hidden one in the layout, and the layout transition animates the swap.
        if (passwordLayout) {
            mTvRestore.setVisibility(VISIBLE);
            mRegistrationSuggestion.setVisibility(INVISIBLE);
        } else {
            mTvRestore.setVisibility(INVISIBLE);
            mRegistrationSuggestion.setVisibility(VISIBLE);
        }
    }

    /**
     * Установить фокус на поле ввода пароля
     */
    public void focusPassword() {
        // A view that is GONE cannot take focus, and the password field starts GONE, so call
        // setPasswordVisibility(VISIBLE) before this.
        mPasswordEditText.requestFocus();
    }

    /**
     * Получить email
     */
    public String getEmailText() {
        // Null only after detaching. In that case the method returns EMPTY_TEXT rather than
        // throwing.
        if (mEmailEditText != null) {
            return mEmailEditText.getText().toString();
        }
        return EMPTY_TEXT;
    }

    /**
     * Получить пароль
     */
    public String getPasswordText() {
        // Same fallback as getEmailText: once the view is detached, the result is EMPTY_TEXT.
        if (mPasswordEditText != null) {
            return mPasswordEditText.getText().toString();
        }
        return EMPTY_TEXT;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass is called first. After this method, the text getters return EMPTY_TEXT
        // and setEmailText and setPassword do nothing.
        super.onDetachedFromWindow();
        // The listener, visibility and text-resource setters dereference these fields without a
        // check, so they must be called before the view is detached.
        mToolbar = null;
        mEmailEditText = null;
        mPasswordEditText = null;
        mPasswordLayout = null;
        mAuthButton = null;
        mTvRestore = null;
        mAuthByEmailSuccessView = null;
        mRegistrationSuggestion = null;
        mIUnderstandButton = null;
        mSuccessEmailTitle = null;
    }

    /**
     * Установить текст кнопки авторизации / регистрации по идентификатору ресурса
     *
     * @param resId Идентификатор ресурса
     */
    public void setAuthButtonTextRes(@StringRes int resId) {
        // resId must be a string resource; it replaces the text on the main button, which is
        // shared by the login and registration states.
        mAuthButton.setText(resId);
    }

    /**
     * Установить email
     *
     * @param email email
     */
    public void setEmailText(String email) {
        // Does nothing once the view is detached and the field is null.
        if (mEmailEditText != null) {
            mEmailEditText.setText(email);
        }
    }

    /**
     * Установить слушатель нажатий на кнопку авторизации / регистрации
     *
     * @param listener Слушатель нажатий на кнопку авторизации / регистрации
     */
    public void setOnAuthButtonClickListener(OnClickListener listener) {
        // Each call replaces the single click listener on the main action button.
        mAuthButton.setOnClickListener(listener);
    }

    /**
     * Установить слушатель нажатий на кнопку восстановления пароля
     *
     * @param listener Слушатель нажатий на кнопку восстановления пароля
     */
    public void setOnRestoreClickListener(OnClickListener listener) {
        // The restore link can be tapped only while changeLayout(true) keeps it visible.
        mTvRestore.setOnClickListener(listener);
    }

    /**
     * Установить слушатель нажатий на Navigation Icon
     *
     * @param listener Слушатель нажатий на Navigation Icon
     */
    public void setOnToolbarNavIconClickListener(OnClickListener listener) {
        // Wired to the navigation icon that initViews sets on the toolbar.
        mToolbar.setNavigationOnClickListener(listener);
    }

    /**
     * This button lives inside the success overlay, so it can only be tapped after
     * showAuthByEmailSuccessView.
     */
    public void setOnUnderstandButtonClickListener(OnClickListener listener) {
        mIUnderstandButton.setOnClickListener(listener);
    }

    /**
     * Установить пароль
     *
     * @param pass пароль
     */
    public void setPassword(String pass) {
        // Like setEmailText, this is a no-op after the field has been cleared on detach.
        if (mPasswordEditText != null) {
            mPasswordEditText.setText(pass);
        }
    }

    /**
     * Установить видимость поля для пароля
     *
     * @param visibility видимость поля для пароля
     */
    public void setPasswordVisibility(int visibility) {
        // Both views are set because the inner edit text starts GONE on its own; changing only the
        // wrapper would leave the field hidden. Pass View.VISIBLE, INVISIBLE or GONE.
        mPasswordLayout.setVisibility(visibility);
        mPasswordEditText.setVisibility(visibility);
    }

    /**
     * Показать экран "Успешная авторизация"
     *
     * @param email Email
     */
    public final void showAuthByEmailSuccessView(String email) {
        // The email text is filled in before the overlay appears, so it is already populated when
        // the appearing transition runs.
        EmailTitleFormatter.apply(mSuccessEmailTitle, email);
        // The overlay fills the root and was added last, so it covers the form.
        mAuthByEmailSuccessView.setVisibility(VISIBLE);
    }

    /**
     * Инициализировать контейнер с данными об успешной авторизации пользователя по Email.
     */
    private void initAuthByEmailSuccessView() {
        // Built last by initViews, so it is the final child of the root and is drawn over the
        // form.
        mAuthByEmailSuccessView = new LinearLayout(getContext());
        mAuthByEmailSuccessView.setId(ID_AUTH_BY_EMAIL_SUCCESS_CONTAINER);
        mAuthByEmailSuccessView.setOrientation(LinearLayout.VERTICAL);
        // Being clickable lets the overlay consume taps, which stops them reaching the inputs
        // underneath.
        mAuthByEmailSuccessView.setClickable(true);
        mAuthByEmailSuccessView.setGravity(Gravity.CENTER_VERTICAL);
        // Starts hidden; showAuthByEmailSuccessView is the only code here that makes it visible.
        mAuthByEmailSuccessView.setVisibility(GONE);
        // Uses the same colour resource as the root background set in initViews.
        mAuthByEmailSuccessView.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099804));
        // MATCH_PARENT, together with constraints to every edge of the root, makes the overlay
        // cover the whole screen.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.topToTop = ID_ROOT;
        layoutParams.bottomToBottom = ID_ROOT;
        layoutParams.leftToLeft = ID_ROOT;
        layoutParams.startToStart = ID_ROOT;
        layoutParams.rightToRight = ID_ROOT;
        layoutParams.endToEnd = ID_ROOT;
        mAuthByEmailSuccessView.setLayoutParams(layoutParams);
        addView(mAuthByEmailSuccessView);

        // First of the overlay's vertically stacked children; CENTER_VERTICAL gravity centres the
        // whole stack.
        AppCompatTextView topTitle = new AppCompatTextView(getContext());
        topTitle.setId(ID_TOP_TITLE);
        TextStyler.apply(topTitle);
        LinearLayout.LayoutParams topTitleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 30dp gap separates this title from the top of the centred stack.
        topTitleLayoutParams.topMargin = DimensionUtils.dpToPx(30);
        topTitle.setLayoutParams(topTitleLayoutParams);
        mAuthByEmailSuccessView.addView(topTitle);

        // No styler is applied here; its content is set later by EmailTitleFormatter in
        // showAuthByEmailSuccessView.
        mSuccessEmailTitle = new AppCompatTextView(getContext());
        mSuccessEmailTitle.setId(ID_SUCCESS_EMAIL_TITLE);
        LinearLayout.LayoutParams plainTitleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSuccessEmailTitle.setLayoutParams(plainTitleLayoutParams);
        mAuthByEmailSuccessView.addView(mSuccessEmailTitle);

        AppCompatTextView subTitle = new AppCompatTextView(getContext());
        subTitle.setId(ID_SUB_TITLE);
        // Styled by FavoriteItemView; no text is set on it in this class.
        FavoriteItemView.apply(subTitle);
        LinearLayout.LayoutParams plainTitleSubText = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTitle.setLayoutParams(plainTitleSubText);
        mAuthByEmailSuccessView.addView(subTitle);

        // The same id is given to setId and to initViews.
        mIUnderstandButton = new CustomButton(getContext());
        mIUnderstandButton.setId(ID_UNDERSTAND_BUTTON);
        mIUnderstandButton.initViews(ID_UNDERSTAND_BUTTON);
        mIUnderstandButton.setText(R.string.auth_understand_button);
        ProtocolAdapter.apply(mIUnderstandButton);
        LinearLayout.LayoutParams paramsBtnUnderstand = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same 20dp value is used for the top, left and right margins; there is no bottom
        // margin.
        int horizontalMargin = DimensionUtils.dpToPx(20);
        paramsBtnUnderstand.topMargin = horizontalMargin;
        paramsBtnUnderstand.rightMargin = horizontalMargin;
        paramsBtnUnderstand.leftMargin = horizontalMargin;
        mIUnderstandButton.setLayoutParams(paramsBtnUnderstand);
        mAuthByEmailSuccessView.addView(mIUnderstandButton);
    }

    @SuppressLint("RestrictedApi")
    private void initViews(Activity activity) {
        // Constraints that name ID_ROOT resolve to this layout itself because of this id.
        setId(ID_ROOT);
        // Being clickable makes the screen consume touches so they do not fall through to views
        // behind it.
        setClickable(true);
        setBackgroundResource(2131099804);

        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), 2131100597));

        // With all five types enabled, direct children animate when shown or hidden. Siblings also
        // slide when bounds change, for example when changeLayout moves the button or a hint
        // toggles.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(layoutTransition);

        // Тулбар
        mToolbar = new Toolbar(getContext());
        mToolbar.setId(ID_TOOLBAR_VIEW);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setNavigationIcon(2131231037);
        // The height comes from ScreenUtils. Only the top is constrained, so the full-width bar
        // sits at the top-left of the root.
        LayoutParams toolParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getToolbarHeight());
        toolParams.topToTop = ID_ROOT;
        mToolbar.setLayoutParams(toolParams);
        addView(mToolbar);

        // Изображение со щитом
        final ImageView shieldImageView = new ImageView(getContext());
        shieldImageView.setId(ID_IMAGE_SHIELD);
        // The shield image is a fixed drawable set once at build time.
        shieldImageView.setImageResource(2131231062);
        //noinspection SuspiciousNameCombination
        LayoutParams shieldImageViewParams = new LayoutParams(DimensionUtils.dpToPx(130), DimensionUtils.dpToPx(130));
        // Constraining both the left and right edges to the root centres the image horizontally.
        // The top is measured from the root rather than the toolbar.
        shieldImageViewParams.topToTop = ID_ROOT;
        shieldImageViewParams.leftToLeft = ID_ROOT;
        shieldImageViewParams.startToStart = ID_ROOT;
        shieldImageViewParams.rightToRight = ID_ROOT;
        shieldImageViewParams.endToEnd = ID_ROOT;
        // A 50dp offset from the root top.
        shieldImageViewParams.topMargin = DimensionUtils.dpToPx(50);
        shieldImageView.setLayoutParams(shieldImageViewParams);
        addView(shieldImageView);

        // Лейбл заголовка
        final AppCompatTextView titleTextView = new AppCompatTextView(getContext());
        titleTextView.setId(ID_LABEL_TITLE);
        TitleStyler.apply(titleTextView);
        titleTextView.setText(R.string.auth_title);
        LayoutParams titleTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is stacked under the shield and centred between the root edges.
        titleTextViewParams.topToBottom = ID_IMAGE_SHIELD;
        titleTextViewParams.leftToLeft = ID_ROOT;
        titleTextViewParams.startToStart = ID_ROOT;
        titleTextViewParams.rightToRight = ID_ROOT;
        titleTextViewParams.endToEnd = ID_ROOT;
        titleTextViewParams.topMargin = DimensionUtils.dpToPx(15);
        titleTextView.setLayoutParams(titleTextViewParams);
        addView(titleTextView);

        // Обертка для поля воода email
        final TextInputLayout emailInputLayout = new TextInputLayout(getContext(), null, 2132017436);
        // The password wrapper and, at first, the auth button are constrained below this id.
        emailInputLayout.setId(ID_TIL_EMAIL);
        emailInputLayout.setHint(getResources().getString(R.string.auth_screen_view_e_mail_hint));
        // Lets the hint animate between its inline and floating positions.
        emailInputLayout.setHintAnimationEnabled(true);
        emailInputLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams emailInputLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emailInputLayoutParams.topToBottom = ID_LABEL_TITLE;
        emailInputLayoutParams.rightToRight = ID_ROOT;
        emailInputLayoutParams.endToEnd = ID_ROOT;
        emailInputLayoutParams.leftToLeft = ID_ROOT;
        emailInputLayoutParams.startToStart = ID_ROOT;
        // Example: 40dp on both sides and 30dp above, below the title.
        int horizontalMargin = DimensionUtils.dpToPx(40);
        emailInputLayoutParams.setMargins(horizontalMargin, DimensionUtils.dpToPx(30), horizontalMargin, ZERO);
        emailInputLayout.setLayoutParams(emailInputLayoutParams);
        addView(emailInputLayout);

        // Поле воода email
        mEmailEditText = new AppCompatEditText(getContext());
        mEmailEditText.setId(ID_ET_EMAIL);
        EditTextStyler.apply(mEmailEditText);
        // LinearLayout params are used because TextInputLayout arranges its children linearly.
        LinearLayout.LayoutParams emailEditTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mEmailEditText.setLayoutParams(emailEditTextParams);
        // setFilters replaces the whole filter array, so any filters EditTextStyler may have set
        // are dropped in favour of this single filter.
        mEmailEditText.setFilters(new InputFilter[]{new SettingsContract()});
        // Added to the wrapper, not the root, so it takes part in the floating-hint behaviour.
        emailInputLayout.addView(mEmailEditText);

        // Обертка для поля воода пароля
        mPasswordLayout = new TextInputLayout(getContext(), null, 2132017436);
        // changeLayout(true) anchors the auth button to this id.
        mPasswordLayout.setId(ID_TIL_PASSWORD);
        mPasswordLayout.setHint(getResources().getString(R.string.auth_screen_view_et_password_hint));
        // Adds an eye toggle that shows or masks the password; the icon is set on the next line.
        mPasswordLayout.setPasswordVisibilityToggleEnabled(true);
        mPasswordLayout.setPasswordVisibilityToggleDrawable(2131231428);
        LayoutParams passInputLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Placed 15dp below the email wrapper.
        passInputLayoutParams.topToBottom = ID_TIL_EMAIL;
        passInputLayoutParams.leftToLeft = ID_ROOT;
        passInputLayoutParams.startToStart = ID_ROOT;
        passInputLayoutParams.rightToRight = ID_ROOT;
        passInputLayoutParams.endToEnd = ID_ROOT;
        horizontalMargin = DimensionUtils.dpToPx(40);
        int topMargin = DimensionUtils.dpToPx(15);
        passInputLayoutParams.setMargins(horizontalMargin, topMargin, horizontalMargin, ZERO);
        mPasswordLayout.setLayoutParams(passInputLayoutParams);
        addView(mPasswordLayout);

        // Поле воода пароля
        mPasswordEditText = new AppCompatEditText(getContext());
        // The inner field is hidden while the wrapper is not; setPasswordVisibility brings them
        // into line.
        mPasswordEditText.setId(ID_ET_PASSWORD);
        mPasswordEditText.setVisibility(GONE);
        PasswordEditTextStyler.apply(mPasswordEditText);
        LinearLayout.LayoutParams passwordEditTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 10dp gap inside the wrapper separates the field from the hint.
        passwordEditTextParams.topMargin = DimensionUtils.dpToPx(10);
        mPasswordEditText.setLayoutParams(passwordEditTextParams);
        mPasswordLayout.addView(mPasswordEditText);

        // Кнопка авторизации
        mAuthButton = new CustomButton(getContext());
        // The restore link and registration hint are constrained to ID_BUTTON_AUTH, the value
        // handed to initViews here.
        mAuthButton.initViews(ID_BUTTON_AUTH);
        AuthButtonStyler.apply(mAuthButton);
        // A fixed 56dp height applies until the first changeLayout call swaps in wrap-content
        // params.
        LayoutParams mAuthButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(56));
        // The button starts below the email wrapper, which matches changeLayout(false).
        mAuthButtonParams.topToBottom = ID_TIL_EMAIL;
        mAuthButtonParams.leftToLeft = ID_ROOT;
        mAuthButtonParams.startToStart = ID_ROOT;
        mAuthButtonParams.rightToRight = ID_ROOT;
        mAuthButtonParams.endToEnd = ID_ROOT;
        horizontalMargin = DimensionUtils.dpToPx(40);
        topMargin = DimensionUtils.dpToPx(15);
        mAuthButtonParams.setMargins(horizontalMargin, topMargin, horizontalMargin, ZERO);
        mAuthButton.setLayoutParams(mAuthButtonParams);
        addView(mAuthButton);

        // Восстановление пароля
        mTvRestore = new AppCompatTextView(getContext());
        mTvRestore.setId(ID_TV_RESTORE);
        // The view starts INVISIBLE while the registration hint is visible, so the initial state
        // matches changeLayout(false).
        mTvRestore.setVisibility(INVISIBLE);
        ProfileDaoImpl.apply(mTvRestore);
        LayoutParams restoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The restore link and the registration hint are both anchored 15dp below the button and
        // centred, and they take turns being visible.
        restoreParams.topToBottom = ID_BUTTON_AUTH;
        restoreParams.leftToLeft = ID_ROOT;
        restoreParams.startToStart = ID_ROOT;
        restoreParams.rightToRight = ID_ROOT;
        restoreParams.endToEnd = ID_ROOT;
        restoreParams.topMargin = DimensionUtils.dpToPx(15);
        mTvRestore.setLayoutParams(restoreParams);
        addView(mTvRestore);

        // Предложение регистрации
        mRegistrationSuggestion = new AppCompatTextView(getContext());
        mRegistrationSuggestion.setId(ID_TV_REGISTRATION_SUGGESTION);
        PremiumFeaturesView.apply(mRegistrationSuggestion);
        LayoutParams registrationTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The hint spans the width between the 40dp margins, unlike the wrap-content restore link.
        registrationTextParams.topToBottom = ID_BUTTON_AUTH;
        registrationTextParams.leftToLeft = ID_ROOT;
        registrationTextParams.startToStart = ID_ROOT;
        registrationTextParams.rightToRight = ID_ROOT;
        registrationTextParams.endToEnd = ID_ROOT;
        horizontalMargin = DimensionUtils.dpToPx(40);
        topMargin = DimensionUtils.dpToPx(15);
        registrationTextParams.setMargins(horizontalMargin, topMargin, horizontalMargin, ZERO);
        mRegistrationSuggestion.setLayoutParams(registrationTextParams);
        addView(mRegistrationSuggestion);
        // Runs last so the overlay becomes the final child of the root and is drawn over
        // everything added above.
        initAuthByEmailSuccessView();
    }
}
