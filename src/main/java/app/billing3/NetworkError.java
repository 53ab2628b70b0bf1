/*
 * A billing error for a network failure, shared through INSTANCE. Equality is by type only, so all
 * instances are equal with one fixed hash code. toString returns the type name.
 */
package app.billing3;


public final class NetworkError extends BillingError {
    public static final NetworkError INSTANCE = new NetworkError("Network error", 9);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2058884864;
    }

    @Override
    public final String toString() {
        return "NetworkError";
    }

    public NetworkError(Object data, int kind) {
        super(data, kind);
    }
}
