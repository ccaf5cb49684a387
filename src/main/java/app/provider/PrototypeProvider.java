package app.provider;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.ResolutionContext;

public final class PrototypeProvider extends InstanceFactory {
    @Override
    public final Object get(ResolutionContext context) {
        return create(context);
    }

    public PrototypeProvider(BeanDefinition definition) {
        super(definition);
    }
}
