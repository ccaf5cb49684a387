package app.provider;

import definitions.Definition;
import errors.InstanceCreationException;
import server.ServerChangeAction;

public final class SingletonProvider extends InstanceProvider {
    public Object instance;

    @Override
    public final Object resolve(ServerChangeAction context) throws InstanceCreationException {
        if (this.instance == null) {
            return super.resolve(context);
        }
        Object obj = this.instance;
        if (obj != null) {
            return obj;
        }
        throw new IllegalStateException("Single instance created couldn't return value");
    }

    // Creates the instance once and returns the same one afterwards.
    @Override
    public final Object getOrCreate(ServerChangeAction context) throws InstanceCreationException {
        // The lock makes the null check and the assignment one step, so concurrent callers share
        // one instance.
        synchronized (this) {
            if (this.instance == null) {
                this.instance = resolve(context);
            }
        }
        Object obj = this.instance;
        if (obj != null) {
            return obj;
        }
        // Reached only when resolve returned null.
        throw new IllegalStateException("Single instance created couldn't return value");
    }

    public SingletonProvider(Definition definition) {
        super(definition);
    }
}
