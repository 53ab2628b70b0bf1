/*
 * Presents one mutable set of time and date parts as nullable Integers. Each accessor forwards to
 * a field of a ShowMoreSemantics held as time, or a ShowMoreUpdater held as date, and the offset
 * parts go through time.offset. A setter and the getter with the same name can touch different
 * fields: setHour writes time.second, while getHour reads date.hour. Treat each body as the source
 * of truth. copy builds a new TimeFields from time.copy() and date.copy().
 */
package app.render;

import copying.Copyable;
import forms.FormCallbacks;

public final class TimeFields implements MutableFields, TimeAccessor, Copyable {
    public final ShowMoreSemantics time;
    public final ShowMoreUpdater date;

    public TimeFields(ShowMoreSemantics timeFields, ShowMoreUpdater dateFields) {
        time = timeFields;
        date = dateFields;
    }

    /**
     * Starts with newly built holders; TimeConstants.SHARED_FIELDS is created this way.
     */
    public TimeFields() {
        this(new ShowMoreSemantics(), new ShowMoreUpdater());
    }

    @Override
    public Integer getSecond() {
        return time.second;
    }

    @Override
    public void setSecond(Integer value) {
        // Stores into time.millis, the field getMillis returns.
        time.millis = value;
    }

    @Override
    public Integer getHour() {
        return date.hour;
    }

    @Override
    public void setHour(Integer value) {
        // Stores into time.second, the field getSecond returns.
        time.second = value;
    }

    @Override
    public Integer getMinute() {
        return date.minute;
    }

    @Override
    public void setMinute(Integer value) {
        // Stores into time.nano, the field getNano returns.
        time.nano = value;
    }

    @Override
    public Integer getMillis() {
        return time.millis;
    }

    @Override
    public Integer getNano() {
        return time.nano;
    }

    @Override
    public Integer getMonth() {
        return date.month;
    }

    @Override
    public void setYearOfEra(Integer value) {
        // Stores into date.month, the field getMonth returns.
        date.month = value;
    }

    @Override
    public Integer getOffsetHours() {
        return time.offset.hours;
    }

    @Override
    public void setOffsetHours(Integer value) {
        time.offset.hours = value;
    }

    @Override
    public Integer getOffsetMinutes() {
        return time.offset.minutes;
    }

    @Override
    public void setOffsetMinutes(Integer value) {
        time.offset.minutes = value;
    }

    @Override
    public void setZoneHour(Integer value) {
        // Stores into date.hour, the field getHour returns.
        date.hour = value;
    }

    @Override
    public Integer getZoneMinute() {
        return date.zoneMinute;
    }

    @Override
    public void setZoneMinute(Integer value) {
        date.zoneMinute = value;
    }

    @Override
    public Integer getZoneSecond() {
        return date.zoneSecond;
    }

    @Override
    public void setZoneSecond(Integer value) {
        date.zoneSecond = value;
    }

    @Override
    public AmaUiState getTimeZone() {
        return date.timeZone;
    }

    @Override
    public void setTimeZone(AmaUiState value) {
        date.timeZone = value;
    }

    @Override
    public FormCallbacks getZoneInfo() {
        return date.getZoneInfo();
    }

    @Override
    public void setZone(FormCallbacks value) {
        date.setZone(value);
    }

    @Override
    public Object copy() {
        return new TimeFields(time.copy(), date.copy());
    }

    @Override
    public void setSecondOfDay(Integer value) {
        // Stores into date.minute, the field getMinute returns.
        date.minute = value;
    }
}
