/*
 * Drives the e-mail form held by AuthSession and moves the session's step among EMAIL, PASSWORD
 * and REGISTERED, asking the view to refresh after each change. attachView wires the form's four
 * click listeners, so it has to run once the session holds the form. Validated clicks start
 * Retrofit calls, and the latest one is kept in mCall. Their callbacks reach the activity only
 * through the session, so they do nothing when it holds none. dispose cancels the call and drops
 * the view.
 */
package com.belsadex.presenter.auth.activity.screen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.belsadex.R;
import com.belsadex.data.utils.cloud.IRestApi;
import com.belsadex.presentation.auth.activity.view.AuthActivity;
import com.belsadex.presentation.auth.activity.view.AuthContract;
import com.belsadex.presentation.auth.fragment.auth.view.AuthorizationView;
import com.belsadex.presentation.auth.fragment.restore.view.RestoreFragment;
import com.belsadex.presenter.auth.session.AuthSession;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import api.ApiManager;
import api.ApiResponse;
import preferences.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.AuthResponse;
import utils.NetworkErrorHelper;

/**
 * Sign in by e-mail. An address is first offered for sign up: a new one gets an account (its
 * password is mailed, the session is signed in and the notice shown); a known one (the API
 * answers 409) asks for its password, which is sent as its MD5. The session's token is kept in
 * the program's preferences ({@link ApiManager#KEY_TOKEN}), where the API client takes it from.
 */
public class AuthPresenter {

    /**
     * A 409 from register means the address already has an account, so the form switches to the
     * password step instead of showing an error.
     */
    private static final int CONFLICT = 409;

    private final IRestApi mApi;
    private final AuthSession mSession;
    private AuthContract mView;
    /**
     * Only the latest request is kept, so that dispose can cancel it.
     */
    private Call<?> mCall;

    @Inject
    public AuthPresenter(IRestApi api, AuthSession session) {
        mApi = api;
        mSession = session;
    }

    public void attachView(AuthContract view) {
        mView = view;
        AuthorizationView form = mSession.getForm();
        // Without a form, no listeners are set, but the view is still kept so refresh can reach
        // it.
        if (form == null) return;
        form.setOnToolbarNavIconClickListener(v -> onBackClick());
        form.setOnAuthButtonClickListener(v -> onAuthClick());
        form.setOnRestoreClickListener(v -> onRestoreClick());
        form.setOnUnderstandButtonClickListener(v -> finish(Activity.RESULT_OK));
    }

    private void onBackClick() {
        // Back from the password step returns to the e-mail step without closing; from any other
        // step it closes with RESULT_CANCELED.
        if (mSession.getStep() == AuthSession.Step.PASSWORD) {
            mSession.setStep(AuthSession.Step.EMAIL);
            refresh();
        } else {
            finish(Activity.RESULT_CANCELED);
        }
    }

    private void onAuthClick() {
        AuthorizationView form = mSession.getForm();
        if (form == null) return;
        // Trimming first means an address of only spaces counts as empty, and an address with
        // stray spaces is checked and sent without them.
        String email = form.getEmailText().trim();
        if (email.isEmpty()) {
            toast(R.string.auth_error_empty_email);
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            toast(R.string.auth_error_incorrect_email);
            return;
        }
        if (!email.equalsIgnoreCase(mSession.getEmail())) {
            mSession.setStep(AuthSession.Step.EMAIL);
        }
        mSession.setEmail(email);
        if (mSession.getStep() == AuthSession.Step.PASSWORD) {
            signIn(email, form.getPasswordText());
        } else {
            signUp(email);
        }
    }

    private void signUp(String email) {
        // Registers with the device's language code and null as the third argument.
        Call<ApiResponse<AuthResponse>> call = mApi.register(Locale.getDefault().getLanguage(), email, null);
        mCall = call;
        call.enqueue(new Callback<ApiResponse<AuthResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<AuthResponse>> call, Response<ApiResponse<AuthResponse>> response) {
                // keepToken runs only on success and stores the token itself. A success without a
                // token is not a 409, so it falls through to the invalid-address toast.
                if (response.isSuccessful() && keepToken(response.body())) {
                    mSession.setStep(AuthSession.Step.REGISTERED);
                    refresh();
                } else if (response.code() == CONFLICT) {
                    mSession.setStep(AuthSession.Step.PASSWORD);
                    refresh();
                } else {
                    toast(R.string.auth_error_incorrect_email);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<AuthResponse>> call, Throwable t) {
                // The callback's own call is tested for cancellation, so a request cancelled by
                // dispose shows no network error.
                networkError(call);
            }
        });
    }

    private void signIn(String email, String password) {
        if (password.isEmpty()) {
            toast(R.string.auth_error_empty_password);
            return;
        }
        Map<String, String> credentials = new HashMap<>();
        credentials.put("email", email);
        // The password goes out as the MD5 of its UTF-8 bytes, written as 32 lowercase hex digits
        // under the key "password".
        credentials.put("password", md5(password));
        Call<ApiResponse<AuthResponse>> call = mApi.loginByEmail(credentials);
        mCall = call;
        call.enqueue(new Callback<ApiResponse<AuthResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<AuthResponse>> call, Response<ApiResponse<AuthResponse>> response) {
                if (response.isSuccessful() && keepToken(response.body())) {
                    // Sign-in closes the screen with RESULT_OK at once, while sign-up first moves
                    // to the REGISTERED step.
                    finish(Activity.RESULT_OK);
                } else {
                    toast(R.string.auth_error_wrong_password);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<AuthResponse>> call, Throwable t) {
                networkError(call);
            }
        });
    }

    private void onRestoreClick() {
        AuthActivity activity = mSession.getActivity();
        if (activity == null) return;
        Bundle args = new Bundle();
        // The current address is handed to the restore screen; it is null if none was ever
        // submitted.
        args.putString(RestoreFragment.EXTRA_EMAIL, mSession.getEmail());
        RestoreFragment fragment = new RestoreFragment();
        fragment.setArguments(args);
        // The fragment is added over the form and put on the back stack, so Back removes it and
        // shows the form again.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.auth_container, fragment)
                .addToBackStack(RestoreFragment.class.getName())
                .commit();
    }

    private boolean keepToken(ApiResponse<AuthResponse> body) {
        // A missing body, data or token counts as no token and stores nothing; only a non-null
        // token overwrites the saved one.
        if (body == null || body.data == null || body.data.token == null) return false;
        AppPreferences.getInstance().putString(ApiManager.KEY_TOKEN, body.data.token);
        return true;
    }

    private void refresh() {
        if (mView != null) mView.onRefresh();
    }

    private void finish(int result) {
        AuthActivity activity = mSession.getActivity();
        // With no activity in the session, nothing is set or finished.
        if (activity == null) return;
        activity.setResult(result);
        activity.finish();
    }

    private void toast(@StringRes int text) {
        AuthActivity activity = mSession.getActivity();
        if (activity != null) Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    private void networkError(Call<?> call) {
        AuthActivity activity = mSession.getActivity();
        if (activity != null && !call.isCanceled()) NetworkErrorHelper.show(activity);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with zeros, so
            // a digest that starts with zero bytes still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public void dispose() {
        // Cancelling makes Retrofit report onFailure, where networkError sees isCanceled and stays
        // silent.
        if (mCall != null) mCall.cancel();
        mCall = null;
        // After this, refresh does nothing; the session and its activity are left as they were.
        mView = null;
    }
}
