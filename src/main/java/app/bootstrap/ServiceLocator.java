package app.bootstrap;

import app.di.DependencyLambda;

public abstract class ServiceLocator {
    /**
     * Written once in the static initializer; every reader shares this one module.
     */
    public static final org.koin.core.module.Module instance;

    // Builds the module by applying the dependency definitions to a fresh instance.
    static {
        DependencyLambda definitions = new DependencyLambda(1);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        definitions.invoke(module);
        // Assigned only after the definitions have run, so the published instance is always fully
        // populated.
        instance = module;
    }
}
