/*
 * Nullable year, month and day parts plus a nullable leap-year flag, each readable and writable.
 */
package app.render;

public interface MutableTimeFields {
    Integer getYearOfEra();

    void setYear(Integer value);

    Integer getMonthValue();

    void setMonth(Integer value);

    Integer getDayOfMonth();

    void setDay(Integer value);

    Boolean isLeapYear();

    void setLeap(Boolean value);
}
