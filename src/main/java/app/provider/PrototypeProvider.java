/*
 * Koin instance factory that builds a new object on every get by delegating to create. It holds no
 * instance, so isCreated reports none and drop and dropAll have nothing to release.
 */
package app.provider;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ResolutionContext;
import org.koin.core.scope.Scope;

public final class PrototypeProvider extends InstanceFactory {
    @Override
    public final Object get(ResolutionContext context) {
        return create(context);
    }

    public PrototypeProvider(BeanDefinition definition) {
        super(definition);
    }

    // A new instance is built on every get, so none is ever held.
    @Override
    public final boolean isCreated(ResolutionContext context) {
        return false;
    }

    @Override
    public final void drop(Scope scope) {
    }

    @Override
    public final void dropAll() {
    }
}
