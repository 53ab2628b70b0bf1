/*
 * Holds engagement counts and durations for an event, serialized by Gson under the keys focuses,
 * hiddenTime, time and vftime. Fields start null and each has a setter. equals, hashCode and
 * toString use all four fields.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;

public class EventEngageData {
    @SerializedName(value = "focuses")
    private Integer focuses;
    /**
     * Boxed Long and Integer let each value stay null until set, and equals treats null as
     * different from 0.
     */
    @SerializedName(value = "hiddenTime")
    private Long hiddenTime;
    @SerializedName(value = "time")
    private Long time;
    /**
     * Stored as firstViewTime but written to JSON as vftime.
     */
    @SerializedName(value = "vftime")
    private Long firstViewTime;

    public EventEngageData() {
    }

    /**
     * The int argument is ignored.
     */
    public EventEngageData(int ignored) {
    }

    
    public void setFocuses(Integer focuses) {
        this.focuses = focuses;
    }

    
    public void setHiddenTime(Long hiddenTime) {
        this.hiddenTime = hiddenTime;
    }

    
    public void setTime(Long time) {
        this.time = time;
    }

    
    public void setFirstViewTime(Long firstViewTime) {
        this.firstViewTime = firstViewTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // A null argument or an object of another class fails instanceof and returns false, while
        // subclass instances can still match.
        if (!(o instanceof EventEngageData)) return false;
        final EventEngageData other = (EventEngageData) o;
        final Object this$focuses = this.focuses;
        final Object other$focuses = other.focuses;
        if (this$focuses == null ? other$focuses != null : !this$focuses.equals(other$focuses))
            return false;
        final Object this$hiddenTime = this.hiddenTime;
        final Object other$hiddenTime = other.hiddenTime;
        if (this$hiddenTime == null ? other$hiddenTime != null : !this$hiddenTime.equals(other$hiddenTime))
            return false;
        final Object this$time = this.time;
        final Object other$time = other.time;
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        final Object this$firstViewTime = this.firstViewTime;
        final Object other$firstViewTime = other.firstViewTime;
        if (this$firstViewTime == null ? other$firstViewTime != null : !this$firstViewTime.equals(other$firstViewTime))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example with focuses = 1 and the rest null: 1*59+1 = 60, then 60*59+43 = 3583,
        // 3583*59+43 = 211440, and 211440*59+43 = 12475003. A small non-negative Long hashes to
        // its own value.
        final int PRIME = 59;
        int result = 1;
        final Object $focuses = this.focuses;
        result = result * PRIME + ($focuses == null ? 43 : $focuses.hashCode());
        final Object $hiddenTime = this.hiddenTime;
        result = result * PRIME + ($hiddenTime == null ? 43 : $hiddenTime.hashCode());
        final Object $time = this.time;
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        final Object $firstViewTime = this.firstViewTime;
        result = result * PRIME + ($firstViewTime == null ? 43 : $firstViewTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Labels the last field vftime, matching its JSON key rather than its Java name.
        return "EventEngageData(focuses=" + this.focuses + ", hiddenTime=" + this.hiddenTime + ", time=" + this.time + ", vftime=" + this.firstViewTime + ")";
    }
}
