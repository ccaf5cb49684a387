/*
 * Builds one Koin Module when the class loads, using a KoinModuleLambda created with argument 25,
 * and exposes the result as instance.
 */
package settings2;

import app.koin.KoinModuleLambda;
import org.koin.core.module.Module;

public abstract class SettingsHolder {
    public static final Module instance;

    static {
        KoinModuleLambda koinModuleLambda = new KoinModuleLambda(25);
        Module module = new Module();
        // Invoke runs inside the static initializer, which the JVM runs once per class load, so
        // the module is built only once.
        koinModuleLambda.invoke(module);
        instance = module;
    }
}
