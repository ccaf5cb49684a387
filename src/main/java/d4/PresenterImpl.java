package d4;

import com.belsadex.presentation.webview.view.WebViewContract;

/**
 * Opens the page the browser was started for as soon as it is attached; Back goes to the
 * previous page while there is one, then leaves.
 */
public class PresenterImpl implements Presenter {

    private WebViewContract mView;

    @Override
    public void attachView(WebViewContract view) {
        mView = view;
        mView.parseAndShowIncomeUrl();
    }

    @Override
    public void onBackPressed() {
        if (mView == null) return;
        if (mView.canShowPreviousPage()) {
            mView.showPreviousPage();
        } else {
            mView.navigateBack();
        }
    }

    @Override
    public void release() {
        mView = null;
    }
}
