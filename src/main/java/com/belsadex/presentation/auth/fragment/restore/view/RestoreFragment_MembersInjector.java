package com.belsadex.presentation.auth.fragment.restore.view;

import restore.RestorePresenter;

/** Sets the injected members of {@link RestoreFragment} (the form Dagger gives its members injectors). */
public final class RestoreFragment_MembersInjector {
    private RestoreFragment_MembersInjector() {
    }

    public static void injectMPresenter(RestoreFragment instance, RestorePresenter presenter) {
        instance.mPresenter = presenter;
    }
}
