/*
 * Koin instance factory that caches one object in the instance field. get builds it under the
 * provider's lock on the first call and returns the cached object afterwards. isCreated reports
 * whether an object is held, and drop hands the object to the definition's onClose callback before
 * clearing it.
 */
package app.provider;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ResolutionContext;
import org.koin.core.scope.Scope;

public final class SingletonProvider extends InstanceFactory {
    public Object instance;

    @Override
    public final Object create(ResolutionContext context) {
        // With nothing cached, the base factory builds the object. Otherwise the cached object is
        // returned, so a second one is never built.
        if (this.instance == null) {
            return super.create(context);
        }
        Object obj = this.instance;
        if (obj != null) {
            return obj;
        }
        throw new IllegalStateException("Single instance created couldn't return value");
    }

    // Creates the instance once and returns the same one afterwards.
    @Override
    public final Object get(ResolutionContext context) {
        synchronized (this) {
            if (this.instance == null) {
                this.instance = create(context);
            }
        }
        // This read happens outside the lock. If create yielded null, the method throws rather
        // than return it, so callers never receive null.
        Object obj = this.instance;
        if (obj != null) {
            return obj;
        }
        throw new IllegalStateException("Single instance created couldn't return value");
    }

    public SingletonProvider(BeanDefinition definition) {
        super(definition);
    }

    @Override
    public final boolean isCreated(ResolutionContext context) {
        return this.instance != null;
    }

    // Hands the instance to the definition's onClose callback, if any, and forgets it, so the
    // next get builds a new one.
    @Override
    public final void drop(Scope scope) {
        synchronized (this) {
            Object value = this.instance;
            kotlin.jvm.functions.Function1 onClose = getBeanDefinition().getCallbacks().getOnClose();
            if (onClose != null && value != null) {
                onClose.invoke(value);
            }
            this.instance = null;
        }
    }

    @Override
    public final void dropAll() {
        // Passes a null scope, which drop never reads.
        drop(null);
    }
}
