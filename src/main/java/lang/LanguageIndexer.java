package lang;

/**
 * Enum values that the code keeps as ints: a constant is stored as its ordinal plus one, and 0
 * stands for null.
 */
public final class LanguageIndexer {

    /**
     * The ordinal of the constant stored as value. 0 (null) throws, as reading the ordinal of a
     * null constant would.
     */
    public static int ordinalOf(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
