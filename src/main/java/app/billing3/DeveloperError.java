package app.billing3;


/**
 * A billing error for invalid arguments passed to the API, shared through INSTANCE. Equality is by
 * type alone, so every DeveloperError equals every other and hashes to one constant. toString
 * gives the type name.
 */
public final class DeveloperError extends BillingError {
    public static final DeveloperError INSTANCE = new DeveloperError("Invalid arguments provided to the API", 9);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeveloperError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 530674532;
    }

    @Override
    public final String toString() {
        return "DeveloperError";
    }

    public DeveloperError(Object data, int kind) {
        super(data, kind);
    }
}
