package com.belsadex.presentation.auth.activity.view;

/** The sign-in activity as its presenter drives it: show the session's current step again. */
public interface AuthContract {

    void onRefresh();
}
