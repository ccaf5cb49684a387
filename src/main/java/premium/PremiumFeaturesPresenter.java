package premium;

import com.belsadex.presentation.home.premium_features_dialog.view.PremiumFeaturesScreen;

import javax.inject.Inject;

/** The premium-features dialog: close it, or go on to the store (which closes it too). */
public class PremiumFeaturesPresenter {

    private PremiumFeaturesScreen mView;

    @Inject
    public PremiumFeaturesPresenter() {
    }

    public void attachView(PremiumFeaturesScreen view) {
        mView = view;
    }

    public void onCloseClicked() {
        if (mView != null) mView.closeDialog();
    }

    public void onProceedToOrderClicked() {
        if (mView == null) return;
        mView.openSubscribeStore();
        mView.closeDialog();
    }

    public void release() {
        mView = null;
    }
}
