/*
 * Function that returns its argument's toString result; twelve preset instances differ only in
 * index, which never changes the outcome.
 */
package app.onboarding.navigation;

import kotlin.jvm.functions.Function1;

public final class ToStringMapper implements Function1 {
    /**
     * Shared instances for indexes 0 to 11; toStringEleven reaches invoke's default branch, which
     * behaves like the numbered cases.
     */
    public static final ToStringMapper toStringZero = new ToStringMapper(0);
    public static final ToStringMapper toStringOne = new ToStringMapper(1);
    public static final ToStringMapper toStringTwo = new ToStringMapper(2);
    public static final ToStringMapper toStringThree = new ToStringMapper(3);
    public static final ToStringMapper toStringFour = new ToStringMapper(4);
    public static final ToStringMapper toStringFive = new ToStringMapper(5);
    public static final ToStringMapper toStringSix = new ToStringMapper(6);
    public static final ToStringMapper toStringSeven = new ToStringMapper(7);
    public static final ToStringMapper toStringEight = new ToStringMapper(8);
    public static final ToStringMapper toStringNine = new ToStringMapper(9);
    public static final ToStringMapper toStringTen = new ToStringMapper(10);
    public static final ToStringMapper toStringEleven = new ToStringMapper(11);
    /**
     * Selects a switch branch but has no effect on the result, since every branch is identical.
     */
    public final int index;

    /**
     * Any int is accepted, including values above 11, which land in the default branch.
     */
    public ToStringMapper(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Example: toStringFour.invoke(7) returns "7", and new ToStringMapper(-1).invoke(7) also
        // returns "7" via default; a null argument throws NullPointerException in any branch.
        switch (this.index) {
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
            default:
                return obj.toString();
        }
    }
}
