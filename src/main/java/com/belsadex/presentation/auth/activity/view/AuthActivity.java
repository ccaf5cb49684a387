/*
 * Hosts the auth screen: it builds and shows its view, injects a session and presenter, binds both
 * to itself, and releases them on destroy, while refresh requests are passed to the session.
 */
package com.belsadex.presentation.auth.activity.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import di.AppComponent;
import com.belsadex.presenter.auth.activity.screen.AuthPresenter;
import com.belsadex.presenter.auth.session.AuthSession;

import javax.inject.Inject;

public class AuthActivity extends AppCompatActivity implements AuthContract {

    private AuthView view;

    @Inject AuthSession session;
    @Inject AuthPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new AuthView(this);
        setContentView(view);
        // Injection has to run before bind and attachView, because both calls go through the
        // injected fields.
        AppComponent.authComponent().inject(this);
        session.bind(this);
        presenter.attachView(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        view = null;
        if (presenter != null) presenter.dispose();
        // Clearing the fields makes a late onRefresh do nothing and lets the null guards skip
        // cleanup that has already run.
        presenter = null;
        if (session != null) session.unbind();
        session = null;
    }

    @Override public void onRefresh() {
        if (session != null) session.refresh();
    }
}
