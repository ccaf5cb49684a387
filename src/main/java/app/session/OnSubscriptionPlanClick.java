/*
 * Single-instance menu event with no state: equality is only a type check, so any
 * OnSubscriptionPlanClick equals INSTANCE, and hashCode and toString return fixed values.
 */
package app.session;

public final class OnSubscriptionPlanClick extends MenuEvent {
    public static final OnSubscriptionPlanClick INSTANCE = new OnSubscriptionPlanClick();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnSubscriptionPlanClick)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 807773443;
    }

    @Override
    public final String toString() {
        return "OnSubscriptionPlanClick";
    }
}
