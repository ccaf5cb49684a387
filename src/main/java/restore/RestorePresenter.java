/*
 * Drives the password-restore screen. A view is attached, and handleArguments may prefill the
 * e-mail. onRestoreClick checks the entered address and sends one asynchronous forgot request, and
 * its callback reports the outcome to the view. The view and the pending call are shared by these
 * paths, and release clears both, so callbacks arriving later do nothing. Each view call is behind
 * a null check, so calls made before attachView or after release are ignored.
 */
package restore;

import android.os.Bundle;
import android.util.Patterns;

import com.belsadex.data.utils.cloud.IRestApi;
import com.belsadex.presentation.auth.fragment.restore.view.RestoreContract;

import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import password.ForgotRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Restore password: checks the e-mail, asks the API to mail a new password to it and tells the
 * screen how that went.
 */
public class RestorePresenter {

    /** The key of RestoreFragment.EXTRA_EMAIL (the presenter builds without the fragment). */
    private static final String EXTRA_EMAIL = "RestoreFragment.EXTRA_EMAIL";

    private final IRestApi mApi;
    private RestoreContract mView;
    /**
     * Kept so that release can cancel a request still in flight; each valid click replaces it with
     * the newest call.
     */
    private Call<ResponseBody> mCall;

    @Inject
    public RestorePresenter(IRestApi api) {
        mApi = api;
    }

    public void attachView(RestoreContract view) {
        mView = view;
    }

    /** Fills the e-mail the sign-in screen passed under RestoreFragment.EXTRA_EMAIL. */
    public void handleArguments(Bundle args) {
        if (args == null || mView == null) return;
        String email = args.getString(EXTRA_EMAIL);
        if (email != null) mView.setEmail(email);
    }

    public void onRestoreClick(String emailText) {
        if (mView == null) return;
        // Null becomes empty and surrounding spaces are dropped, so "   " is reported as empty
        // rather than as a malformed address.
        String email = emailText == null ? "" : emailText.trim();
        if (email.isEmpty()) {
            mView.showEmptyEmailError();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mView.showIncorrectEmailError();
            return;
        }
        mView.setLoadingVisible(true);
        // The device locale's language code goes with the address; an English locale sends "en",
        // for example.
        mCall = mApi.forgot(new ForgotRequest(email, Locale.getDefault().getLanguage()), null);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Checked again because release may have run while the request was pending.
                if (mView == null) return;
                mView.setLoadingVisible(false);
                if (response.isSuccessful()) {
                    mView.showSuccess();
                } else {
                    // Any non-2xx status counts as a failure, and the screen is shown the HTTP
                    // status message text.
                    mView.showCommonError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure caused by the cancel in release shows no error.
                if (mView == null || call.isCanceled()) return;
                mView.setLoadingVisible(false);
                mView.showCommonError(t.getMessage());
            }
        });
    }

    public void onSuccessDialogConfirmed() {
        if (mView != null) mView.navigateBack();
    }

    public void onToolbarNavIconClick() {
        if (mView != null) mView.navigateBack();
    }

    public void release() {
        // Cancelling first lets onFailure see isCanceled, and clearing the view makes any other
        // late callback return early.
        if (mCall != null) mCall.cancel();
        mCall = null;
        mView = null;
    }
}
