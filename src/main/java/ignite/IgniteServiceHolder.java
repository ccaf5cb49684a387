package ignite;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;
import j0.b;
import k0.e;

/** Holds the Ignite service binding together with its related objects. */
public final class IgniteServiceHolder {

    /**
     * All fields stay null until they are assigned, since no constructor sets them.
     */
    public IIgniteServiceAPI service;

    public b listener;

    public e config;
}
