/*
 * A billing error for a disconnected billing service, shared through INSTANCE. equals accepts any
 * ServiceDisconnected, so instances are equal and share one constant hash code. toString gives the
 * type name.
 */
package app.billing3;


public final class ServiceDisconnected extends BillingError {
    public static final ServiceDisconnected INSTANCE = new ServiceDisconnected("Billing service disconnected", 9);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceDisconnected)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -738317750;
    }

    @Override
    public final String toString() {
        return "ServiceDisconnected";
    }

    public ServiceDisconnected(Object data, int kind) {
        super(data, kind);
    }
}
