/*
 * Card data for a replay. All instances are equal to each other, share one fixed hash code and
 * print the same fixed duration text.
 */
package brinerel;

public final class Replay implements CardData {

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Replay)) {
                return false;
            }
            ((Replay) other).getClass();
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 48765592;
    }

    @Override
    public final String toString() {
        return "Replay(durationText=" + "36:12" + ")";
    }
}
