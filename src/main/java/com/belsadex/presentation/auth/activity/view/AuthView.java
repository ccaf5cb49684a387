package com.belsadex.presentation.auth.activity.view;

import android.app.Activity;
import android.widget.FrameLayout;

import com.belsadex.R;
import com.belsadex.presentation.auth.fragment.auth.view.AuthorizationView;

/**
 * The sign-in activity's content: the sign-in form, in a frame that the restore-password screen
 * is put over.
 */
public class AuthView extends FrameLayout {

    private final AuthorizationView mAuthorizationView;

    public AuthView(Activity activity) {
        super(activity);
        setId(R.id.auth_container);
        mAuthorizationView = new AuthorizationView(activity);
        addView(mAuthorizationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AuthorizationView getAuthorizationView() {
        return mAuthorizationView;
    }
}
