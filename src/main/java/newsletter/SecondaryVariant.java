/*
 * Variant subclass exposing a single shared INSTANCE, built when the class loads.
 */
package newsletter;

public final class SecondaryVariant extends Variant {
    public final static SecondaryVariant INSTANCE = new SecondaryVariant();
}
