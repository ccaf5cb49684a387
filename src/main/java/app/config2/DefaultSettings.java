package app.config2;

import app.home.UiStateReducer;

import modules.ModuleBuilder;

public abstract class DefaultSettings {
    public static final ModuleBuilder defaults;

    static {
        // Runs once, at class load. A fresh ModuleBuilder is configured by UiStateReducer(17) and
        // kept as the shared defaults.
        UiStateReducer configureModuleWithCustomAppId = new UiStateReducer(17);

        ModuleBuilder module = new ModuleBuilder();
        configureModuleWithCustomAppId.invoke(module);

        defaults = module;
    }
}
