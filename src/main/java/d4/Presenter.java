package d4;

import com.belsadex.presentation.webview.view.WebViewContract;

/** The in-app browser's presenter: shows the page it was opened for and handles Back. */
public interface Presenter {

    void attachView(WebViewContract view);

    void onBackPressed();

    void release();
}
