/*
 * A SplashEvent with no fields: all instances are equal, hash like Boolean false and print as
 * UpdateIsOnTv(isOnTv=false).
 */
package app.splash;

public final class UpdateIsOnTv extends SplashEvent {

    @Override
    public final boolean equals(Object obj) {
        // The same instance, or any other UpdateIsOnTv, counts as equal.
        if (this != obj) {
            if (!(obj instanceof UpdateIsOnTv)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "UpdateIsOnTv(isOnTv=false)";
    }
}
