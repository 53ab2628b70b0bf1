/*
 * Builds three shared FieldRange constants once, in the static block, and all of them point at the
 * same OffsetHolder instance.
 */
package app.render;

import kotlin.Unit;

import format.FieldName;
import format.FieldRange;

public abstract class DateFormats {
    public static final FieldRange DATE_FORMAT;
    public static final FieldRange TIME_FORMAT;
    public static final FieldRange DATETIME_FORMAT;

    static {
        OffsetHolder offsetHolder = new OffsetHolder();
        // Built on HourUnit with the numbers 0 and 18; PaddedMonthField uses this constant.
        DATE_FORMAT =
                new FieldRange(
                        new FieldName(HourUnit.INSTANCE, HourUnit.INSTANCE.getName()),
                        0, 18, offsetHolder, 8);
        // Built on MinuteUnit with the numbers 0 and 59; PaddedYearField uses this constant.
        TIME_FORMAT =
                new FieldRange(
                        new FieldName(MinuteUnit.INSTANCE, MinuteUnit.INSTANCE.getName()),
                        0, 59, offsetHolder, 8);
        // Built on SecondUnit with the numbers 0 and 59; PaddedDayField uses this constant.
        DATETIME_FORMAT =
                new FieldRange(
                        new FieldName(SecondUnit.INSTANCE, SecondUnit.INSTANCE.getName()),
                        0, 59, offsetHolder, 8);
    }
}
