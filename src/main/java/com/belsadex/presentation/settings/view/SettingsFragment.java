/*
 * Creates a SettingsView in code, gets its presenter and router injected, attaches itself to the
 * presenter, and wires each view event to a presenter or router call. The presenter pushes values
 * back through the SettingsContract setters. The protocol setter raises isBindView so that the
 * spinner selection caused by binding shows no hint toast. The exclude-apps controls are wired
 * differently depending on the presenter's premium check. onDestroy releases the presenter and
 * drops all references, and the click lambdas check for null before calling.
 */
package com.belsadex.presentation.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsadex.R;
import com.belsadex.domain.vpn.entity.VpnProtocol;

import di.AppComponent;
import presenter.SettingsPresenter;
import navigation.Router;

public class SettingsFragment extends Fragment implements SettingsContract {

    SettingsPresenter mPresenter;
    Router           mRouter;

    private SettingsView   mView;
    /**
     * setVPNProtocol sets this to true when a spinner selection comes from binding rather than
     * from the user.
     */
    private Boolean isBindView;

    private void setListeners() {
        mView.setOnToolbarNavIconClickListener(view -> {
            if (mPresenter != null) mPresenter.onToolbarNavIconClick();
        });

        mView.setOnKillswitchClickListener(view -> {
            if (mPresenter != null) mPresenter.onKillswitchClick();
        });

        mView.setOnAutoconnectClickListener(view -> {
            if (mPresenter != null) mPresenter.onAutoconnectClick();
        });

        // Sends the negation of the current selection, so the presenter receives the state the
        // option should switch to. The recommended option below follows the same pattern.
        mView.setOnLastUsedClickListener(view -> {
            if (mPresenter != null)
                mPresenter.onLastUsedClick(!mView.isLastUsedSelected());
        });
        mView.setOnRecommendedClickListener(view -> {
            if (mPresenter != null)
                mPresenter.onRecommendedClick(!mView.isRecommendedSelected());
        });

        mView.setOnChangerProtocolListener(new AdapterView.OnItemSelectedListener() {
            //здесь пользователь использует спинер, чтобы изменить протокол
            // слушаем эти изменения
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The presenter is always told about the new protocol, whether or not the toast is
                // shown.
                VpnProtocol protocol = mView.getProtocolByPosition(position);
                mPresenter.onProtocolSelected(protocol);
                // Trace: setVPNProtocol(true, …) raises the flag, so the selection fired by
                // binding lands here, clears the flag and shows no toast. A later pick by the user
                // finds the flag false and shows the hint.
                if(!isBindView){
                    Toast.makeText(getContext(), requireContext().getString(R.string.toast_changer_vpn_protocol_hint), Toast.LENGTH_LONG).show();
                }else{
                    isBindView = false;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The callback checks mView because onDestroy may already have cleared it by the time the
        // result arrives.
        mPresenter.checkPremium(isPremium -> {
            if (mView != null) {
                if (isPremium) {
                    mView.setOnExcludeAppsClickListener(view -> {
                        if (mPresenter != null) mPresenter.onExcludeAppsClick();
                    });

                    mView.setOnExcludeAppsEditListener(view -> {
                        if (mRouter != null) mRouter.showExcludeApps();
                    });
                } else {
                    mView.setTitleExcludeList(R.string.title_exclude_apps);

                    // The touch listener returns false, so the touch is not consumed and normal
                    // handling continues after the premium dialog is requested.
                    mView.setOnExcludeAppsTouchListener((view, motionEvent) -> {
                        if (mRouter != null) mRouter.showPremiumFeaturesDialog();
                        return false;
                    });

                    mView.setOnExcludeAppsEditListener(view -> {
                        if (mRouter != null) mRouter.showPremiumFeaturesDialog();
                    });
                }
            }
        });
    }

    @Override public void navigateBack() {
        this.mRouter.navigateBack();
    }

    @Override public @Nullable View onCreateView(@NonNull final LayoutInflater aInflater, @Nullable final ViewGroup aContainer,
                                                 @Nullable final Bundle aSavedInstanceState) {
        super.onCreateView(aInflater, aContainer, aSavedInstanceState);
        // Injection runs before the view is built, so mPresenter and mRouter are set by the time
        // onViewCreated uses them.
        AppComponent.getInstance().inject(this);
        // создаем вью и возвращаем в качестве root вью
        mView = new SettingsView(getActivity());
        return mView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // After release, every field is nulled, so a late click finds null in the lambdas' checks
        // and does nothing.
        if (this.mPresenter != null) {
            this.mPresenter.release();
        }
        this.mPresenter = null;
        this.mView = null;
        this.mRouter = null;
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onStart() {
        super.onStart();
    }

    /**
     * Called immediately after {@link #onCreateView} has returned, but before any saved state has been restored
     * in to the view.
     * This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely
     * created.
     * The fragment's view hierarchy is not however attached to its parent at this point.
     *
     * @param aView               The View returned by {@link #onCreateView}.
     * @param aSavedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as
     *                            given here.
     */
    @Override public void onViewCreated(@NonNull final View aView, @Nullable final Bundle aSavedInstanceState) {
        super.onViewCreated(aView, aSavedInstanceState);

        // The presenter is attached before setListeners, which calls mPresenter.checkPremium
        // directly.
        this.mPresenter.attachView(this);
        this.setListeners();
    }

    @Override public void setAutoconnectValue(boolean aValue) {
        this.mView.setAutoconnectValue(aValue);
    }

    @Override public void setExcludeAppCount(int aCount) {
        this.mView.setExcludeAppCount(aCount);
    }

    @Override public void setExcludeAppListValue(boolean aValue) {
        this.mView.setExcludeAppListValue(aValue);
    }

    @Override public void setKillswitchValue(boolean aValue) {
        this.mView.setKillswitchValue(aValue);
    }

    @Override public void setPreferredServer(int aIndex) {
        this.mView.setPreferredServer(aIndex);
    }

    @Override public void setVPNProtocol(Boolean isBindView, VpnProtocol aProtocol, Boolean isKillswitchOn) {
        // The flag is stored before the adapter is rebuilt and the protocol is selected, so the
        // selection callback those calls cause can read it.
        this.isBindView = isBindView;
        // The adapter is rebuilt from the presenter's list before setVPNProtocol picks the
        // matching entry.
        mView.createProtocolAdapter(this.mPresenter.getProtocols());
        mView.setVPNProtocol(aProtocol);
    }

}
