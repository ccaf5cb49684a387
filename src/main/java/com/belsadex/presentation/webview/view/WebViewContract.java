package com.belsadex.presentation.webview.view;

/** The in-app browser as its presenter drives it. */
public interface WebViewContract {

    boolean canShowPreviousPage();

    void navigateBack();

    void parseAndShowIncomeUrl();

    void showPreviousPage();
}
