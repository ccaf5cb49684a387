package app.config2;

import app.home.UiStateReducer;

import org.koin.core.module.Module;

public abstract class DefaultSettings {
    public static final Module defaults;

    static {
        // Runs once, at class load. A fresh Module is configured by UiStateReducer(17) and
        // kept as the shared defaults.
        UiStateReducer configureModuleWithCustomAppId = new UiStateReducer(17);

        Module module = new Module();
        configureModuleWithCustomAppId.invoke(module);

        defaults = module;
    }
}
