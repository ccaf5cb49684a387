/*
 * Builds one Koin Module when the class loads, by passing a new Module to a KoinModuleLambda
 * created with argument 24, and publishes it as instance.
 */
package config;

import app.koin.KoinModuleLambda;
import org.koin.core.module.Module;

public abstract class ConfigHolder {
    public static final Module instance;

    static {
        KoinModuleLambda koinModuleLambda = new KoinModuleLambda(24);
        Module module = new Module();
        // The lambda fills the module before it is assigned, so any reader of instance sees it
        // already populated.
        koinModuleLambda.invoke(module);
        instance = module;
    }
}
