/*
 * A billing error for an unavailable item, shared through INSTANCE. All ItemUnavailable objects
 * compare equal by type and return one fixed hash code. toString returns the type name.
 */
package app.billing3;


public final class ItemUnavailable extends BillingError {
    public static final ItemUnavailable INSTANCE = new ItemUnavailable("Item unavailable", 9);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemUnavailable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -745365257;
    }

    @Override
    public final String toString() {
        return "ItemUnavailable";
    }

    public ItemUnavailable(Object data, int kind) {
        super(data, kind);
    }
}
