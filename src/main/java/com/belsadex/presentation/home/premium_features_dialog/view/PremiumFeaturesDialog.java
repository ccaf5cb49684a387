/*
 * Shows the premium-features offer as a full-screen, transparent, untitled dialog, with a
 * PremiumFeaturesPresenter deciding what its buttons do. The view is built and the presenter and
 * router are injected in onCreateView, the presenter is attached and the buttons are wired in
 * onViewCreated, and the presenter answers through openSubscribeStore or closeDialog. onDestroy
 * releases the presenter and drops all references, which is why the click handlers check for null.
 */
package com.belsadex.presentation.home.premium_features_dialog.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import javax.inject.Inject;

import navigation.Router;
import di.AppComponent;
import premium.PremiumFeaturesPresenter;

public class PremiumFeaturesDialog extends DialogFragment implements PremiumFeaturesScreen {

    @Inject
    PremiumFeaturesPresenter mPresenter;

    @Inject
    Router mRouter;

    private PremiumFeaturesView mPremiumFeaturesView;

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Injection has to happen here, before onViewCreated, because onViewCreated uses
        // mPresenter straight away.
        mPremiumFeaturesView = new PremiumFeaturesView(getContext());

        AppComponent.getScreenComponent().inject(this);
        return mPremiumFeaturesView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Fields are cleared after the presenter is released so that late clicks or presenter
        // calls see null and do nothing.
        mPremiumFeaturesView = null;
        mRouter = null;

        if (mPresenter != null) {
            mPresenter.release();
        }

        mPresenter = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter.attachView(this);

        initListeners();
    }

    private void initListeners() {
        // Each button only reports to the presenter; the presenter chooses whether to navigate or
        // dismiss.
        mPremiumFeaturesView.setOnCloseButtonClickListener((v) -> {
            if (mPresenter != null) {
                mPresenter.onCloseClicked();
            }
        });

        mPremiumFeaturesView.setOnProceedToOrderButtonClickListener((v) -> {
            if (mPresenter != null) {
                mPresenter.onProceedToOrderClicked();
            }
        });
    }

    @Override
    public void openSubscribeStore() {
        if (mRouter != null) {
            mRouter.navigateToStore();
        }
    }

    @Override
    public void closeDialog() {
        this.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // The empty ConstraintLayout only gives the dialog a match-parent content host, because
        // DialogFragment installs the view from onCreateView as the dialog's content.
        final ConstraintLayout layout = new ConstraintLayout(requireContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        // The transparent background and match-parent window size let the custom view fill the
        // screen without the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return dialog;
    }
}
