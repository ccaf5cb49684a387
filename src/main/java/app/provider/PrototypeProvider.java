package app.provider;

import definitions.Definition;
import errors.InstanceCreationException;
import server.ServerChangeAction;

public final class PrototypeProvider extends InstanceProvider {
    @Override
    public final Object getOrCreate(ServerChangeAction context) throws InstanceCreationException {
        return resolve(context);
    }

    public PrototypeProvider(Definition definition) {
        super(definition);
    }
}
