package referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the Samsung install referrer agent interface.
 */
public final class InstallReferrerProxy implements IInterface {

    public IBinder remote;

    @Override public IBinder asBinder() {
        return remote;
    }

    /** Sends the bundle and the callback binder to the agent as transaction 1. */
    public void transactReferrer(Bundle bundle, IBinder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the agent's interface descriptor, or the remote side rejects
            // the call.
            data.writeInterfaceToken("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentAPI");
            // Writing 1 before the bundle marks it as present, following the usual AIDL
            // convention.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            if (!remote.transact(1, data, reply, 0)) {
                int unused = InstallReferrerStub.TRANSACTION_NONE;
            }
            // This rethrows any exception that the agent wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
