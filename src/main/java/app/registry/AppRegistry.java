package app.registry;

import app.di4.ClientConfigurator;

/**
 * Holds the module that is built and configured by {@link ClientConfigurator} when
 * this class is initialized.
 */
public abstract class AppRegistry {
    public static final org.koin.core.module.Module registry;

    static {
        // Runs once, on first use of the class. The module is fully configured before registry is
        // assigned.
        ClientConfigurator configurator = new ClientConfigurator(1);
        org.koin.core.module.Module mb = new org.koin.core.module.Module();
        configurator.invoke(mb);
        registry = mb;
    }
}
