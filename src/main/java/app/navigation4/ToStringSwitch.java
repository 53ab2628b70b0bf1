/*
 * Maps a non-null object to its string form through one of sixteen preset instances, or to an
 * empty map for any other classId. Instances differ only by the classId fixed at construction, and
 * invoke switches on it on each call.
 */
package app.navigation4;

import kotlin.jvm.functions.Function1;

/**
 * Function1 whose classIds 0 to 15 return obj.toString(). Any other classId returns
 * the empty map and ignores obj.
 */
public final class ToStringSwitch implements Function1 {
    /**
     * Chooses the branch in invoke; it is set once in the constructor and never changed.
     */
    public final int classId;
    /**
     * Shared instances for ids 0 to 15, all of which behave the same way in invoke.
     */
    public static final ToStringSwitch toStringZero = new ToStringSwitch(0);
    public static final ToStringSwitch toStringOne = new ToStringSwitch(1);
    public static final ToStringSwitch toStringTwo = new ToStringSwitch(2);
    public static final ToStringSwitch toStringThree = new ToStringSwitch(3);
    public static final ToStringSwitch toStringFour = new ToStringSwitch(4);
    public static final ToStringSwitch toStringFive = new ToStringSwitch(5);
    public static final ToStringSwitch toStringSix = new ToStringSwitch(6);
    public static final ToStringSwitch toStringSeven = new ToStringSwitch(7);
    public static final ToStringSwitch toStringEight = new ToStringSwitch(8);
    public static final ToStringSwitch toStringNine = new ToStringSwitch(9);
    public static final ToStringSwitch toStringTen = new ToStringSwitch(10);
    public static final ToStringSwitch toStringEleven = new ToStringSwitch(11);
    public static final ToStringSwitch toStringTwelve = new ToStringSwitch(12);
    public static final ToStringSwitch toStringThirteen = new ToStringSwitch(13);
    public static final ToStringSwitch toStringFourteen = new ToStringSwitch(14);
    public static final ToStringSwitch toStringFifteen = new ToStringSwitch(15);

    /**
     * Any int is accepted; an id outside 0 to 15 is not rejected but falls to the default branch.
     */
    public ToStringSwitch(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Example: toStringThree.invoke(42) takes case 3 and returns "42"; new
        // ToStringSwitch(16).invoke("x") takes the default and returns an empty map.
        switch (this.classId) {
            // A null obj throws NullPointerException in every toString branch, while the default
            // branch never touches obj.
            case 0:
                return obj.toString();
            case 1:
                return obj.toString();
            case 2:
                return obj.toString();
            case 3:
                return obj.toString();
            case 4:
                return obj.toString();
            case 5:
                return obj.toString();
            case 6:
                return obj.toString();
            case 7:
                return obj.toString();
            case 8:
                return obj.toString();
            case 9:
                return obj.toString();
            case 10:
                return obj.toString();
            case 11:
                return obj.toString();
            case 12:
                return obj.toString();
            case 13:
                return obj.toString();
            case 14:
                return obj.toString();
            case 15:
                return obj.toString();
            default:
                // This branch's return type differs from the others, so callers receive a Map
                // rather than a String here.
                return kotlin.collections.MapsKt.emptyMap();
        }
    }
}
