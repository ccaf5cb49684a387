package com.belsadex.presentation.auth.fragment.restore.view;

/** The restore-password screen as its presenter drives it. */
public interface RestoreContract {

    void navigateBack();

    void setEmail(String email);

    void setLoadingVisible(boolean visible);

    void showCommonError(String text);

    void showEmptyEmailError();

    void showIncorrectEmailError();

    void showSuccess();
}
