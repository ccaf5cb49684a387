package referrer;

import android.os.Binder;
import android.os.IInterface;

/**
 * Local binder base for the install referrer agent interface.
 */
public abstract class InstallReferrerStub extends Binder
        implements IInterface {

    public static final int TRANSACTION_NONE;

    static {
        // Because it is assigned in the static block, this is not inlined as a constant.
        TRANSACTION_NONE = 0;
    }
}
