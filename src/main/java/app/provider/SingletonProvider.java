package app.provider;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ResolutionContext;

public final class SingletonProvider extends InstanceFactory {
    public Object instance;

    @Override
    public final Object create(ResolutionContext context) {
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
        // The lock makes the null check and the assignment one step, so concurrent callers share
        // one instance.
        synchronized (this) {
            if (this.instance == null) {
                this.instance = create(context);
            }
        }
        Object obj = this.instance;
        if (obj != null) {
            return obj;
        }
        // Reached only when resolve returned null.
        throw new IllegalStateException("Single instance created couldn't return value");
    }

    public SingletonProvider(BeanDefinition definition) {
        super(definition);
    }
}
