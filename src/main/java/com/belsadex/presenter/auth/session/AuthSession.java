package com.belsadex.presenter.auth.session;

import android.view.View;
import android.view.ViewGroup;

import com.belsadex.R;
import com.belsadex.presentation.auth.activity.view.AuthActivity;
import com.belsadex.presentation.auth.activity.view.AuthView;
import com.belsadex.presentation.auth.fragment.auth.view.AuthorizationView;

import javax.inject.Inject;

import navigation.Router;

/**
 * One sign-in: the address, the step it is at (the e-mail, the password of a known address, or
 * the notice that a new account was made and its password mailed) and the screen it is shown on
 * while an activity is bound.
 */
public class AuthSession {

    public enum Step { EMAIL, PASSWORD, REGISTERED }

    private AuthActivity mActivity;
    private AuthView mView;
    private Step mStep = Step.EMAIL;
    private String mEmail;

    @Inject
    public AuthSession() {
    }

    /** Binds the activity's sign-in screen; the address it was opened with is filled in once. */
    public void bind(AuthActivity activity) {
        mActivity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mView = (AuthView) content.getChildAt(0);
        String email = activity.getIntent().getStringExtra(Router.EXTRA_EMAIL);
        if (mEmail == null && email != null) {
            mEmail = email;
            mView.getAuthorizationView().setEmailText(email);
        }
        refresh();
    }

    public void unbind() {
        mActivity = null;
        mView = null;
    }

    /** Shows the current step on the bound screen. */
    public void refresh() {
        if (mView == null) return;
        AuthorizationView form = mView.getAuthorizationView();
        switch (mStep) {
            case EMAIL:
                form.setPasswordVisibility(View.GONE);
                form.changeLayout(false);
                form.setAuthButtonTextRes(R.string.auth_button_continue);
                break;
            case PASSWORD:
                form.setPasswordVisibility(View.VISIBLE);
                form.changeLayout(true);
                form.setAuthButtonTextRes(R.string.auth_button_sign_in);
                form.focusPassword();
                break;
            case REGISTERED:
                form.showAuthByEmailSuccessView(mEmail);
                break;
        }
    }

    public AuthActivity getActivity() {
        return mActivity;
    }

    public AuthorizationView getForm() {
        return mView == null ? null : mView.getAuthorizationView();
    }

    public Step getStep() {
        return mStep;
    }

    public void setStep(Step step) {
        mStep = step;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }
}
