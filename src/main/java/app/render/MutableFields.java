/*
 * Adds setters for second, hour and minute, a getter for second, and read-only millis and nano.
 */
package app.render;

public interface MutableFields extends MutableDateFields {
    Integer getSecond();

    void setSecond(Integer value);

    void setHour(Integer value);

    void setMinute(Integer value);

    Integer getMillis();

    Integer getNano();
}
