package config;

import app.koin.KoinModuleLambda;
import qe.a_2;

public abstract class ConfigHolder {
    public static final a_2 instance;

    static {
        // Runs once at class load, so every reader shares this one module.
        KoinModuleLambda koinModuleLambda = new KoinModuleLambda(24);
        a_2 module = new a_2();
        koinModuleLambda.invoke(module);
        instance = module;
    }
}
