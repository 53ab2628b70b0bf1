/*
 * A billing error for an unavailable billing service, shared through INSTANCE. Any two
 * ServiceUnavailable objects compare equal by type and return the same fixed hash code. toString
 * returns the type name.
 */
package app.billing3;


public final class ServiceUnavailable extends BillingError {
    public static final ServiceUnavailable INSTANCE = new ServiceUnavailable("Billing service unavailable", 9);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceUnavailable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1198907807;
    }

    @Override
    public final String toString() {
        return "ServiceUnavailable";
    }

    public ServiceUnavailable(Object data, int kind) {
        super(data, kind);
    }
}
