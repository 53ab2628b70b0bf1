/*
 * Card data for an upcoming item. Every instance equals every other, hashes to one constant and
 * prints the same fixed day text and time text.
 */
package brinerel;

public final class Upcoming implements CardData {

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Upcoming)) {
                return false;
            }
            ((Upcoming) other).getClass();
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1232346228;
    }

    @Override
    public final String toString() {
        return "Upcoming(dateDayText=" + "Today" + ", dateTimeText=" + "7:00 PM ET" + ")";
    }
}
