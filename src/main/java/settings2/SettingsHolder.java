package settings2;

import app.koin.KoinModuleLambda;
import qe.a_2;

public abstract class SettingsHolder {
    public static final a_2 instance;

    static {
        // Built once at class load; all readers share the same module.
        KoinModuleLambda koinModuleLambda = new KoinModuleLambda(25);
        a_2 module = new a_2();
        koinModuleLambda.invoke(module);
        instance = module;
    }
}
