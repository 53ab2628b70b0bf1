/*
 * Nullable offset hours and minutes, each with a getter and a setter.
 */
package app.render;

public interface MutableDateFields {
    Integer getOffsetHours();

    void setOffsetHours(Integer value);

    Integer getOffsetMinutes();

    void setOffsetMinutes(Integer value);
}
