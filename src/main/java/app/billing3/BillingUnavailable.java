/*
 * A billing error for when billing is unavailable on the device, with one shared INSTANCE. equals
 * matches any BillingUnavailable, so all instances are equal and share one fixed hash code.
 * toString returns the bare type name.
 */
package app.billing3;


public final class BillingUnavailable extends BillingError {
    public static final BillingUnavailable INSTANCE = new BillingUnavailable("Billing unavailable on this device", 9);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BillingUnavailable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1888013019;
    }

    @Override
    public final String toString() {
        return "BillingUnavailable";
    }

    public BillingUnavailable(Object data, int kind) {
        super(data, kind);
    }
}
