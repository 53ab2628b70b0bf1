/*
 * A billing error for an unsupported feature, shared through INSTANCE. equals accepts any
 * FeatureNotSupported, so instances are interchangeable and share one constant hash code. toString
 * returns just the type name.
 */
package app.billing3;


public final class FeatureNotSupported extends BillingError {
    public static final FeatureNotSupported INSTANCE = new FeatureNotSupported("Feature not supported", 9);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureNotSupported)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 227778027;
    }

    @Override
    public final String toString() {
        return "FeatureNotSupported";
    }

    public FeatureNotSupported(Object data, int kind) {
        super(data, kind);
    }
}
