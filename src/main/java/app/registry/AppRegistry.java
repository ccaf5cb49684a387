package app.registry;

import app.di4.ClientConfigurator;

/**
 * Holds the module that is built and configured by {@link ClientConfigurator} when
 * this class is initialized.
 */
public abstract class AppRegistry {
    public static final qe.a_2 registry;

    static {
        // Runs once, on first use of the class. The module is fully configured before registry is
        // assigned.
        ClientConfigurator configurator = new ClientConfigurator(1);
        qe.a_2 mb = new qe.a_2();
        configurator.invoke(mb);
        registry = mb;
    }
}
