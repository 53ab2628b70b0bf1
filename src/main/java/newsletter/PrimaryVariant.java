/*
 * Variant subclass whose shared INSTANCE is created once, at class initialisation.
 */
package newsletter;

public final class PrimaryVariant extends Variant {
    public final static PrimaryVariant INSTANCE = new PrimaryVariant();
}
