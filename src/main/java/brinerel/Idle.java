/*
 * A single shared card-data value with no fields, reached through INSTANCE.
 */
package brinerel;

public final class Idle implements CardData {
    public static final Idle INSTANCE = new Idle();
}
