/*
 * Holds three sort strings for a comment-sorting event, which Gson writes under keys equal to the
 * field names. Each field starts null and has its own setter. equals, hashCode and toString are
 * null-aware and use all three fields.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;

public class EventCommentSortData {
    @SerializedName(value = "defaultSort")
    private String defaultSort;
    @SerializedName(value = "previousSort")
    private String previousSort;
    @SerializedName(value = "sort")
    private String sort;

    public EventCommentSortData() {
    }

    /**
     * The int argument is ignored, and every field stays null, as with the other constructor.
     */
    public EventCommentSortData(int ignored) {
    }

    
    /**
     * Null is accepted and simply stored, as in the other two setters.
     */
    public void setDefaultSort(String defaultSort) {
        this.defaultSort = defaultSort;
    }

    
    public void setPreviousSort(String previousSort) {
        this.previousSort = previousSort;
    }

    
    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof lets subclass instances compare equal and makes a null argument return false.
        if (!(o instanceof EventCommentSortData)) return false;
        final EventCommentSortData other = (EventCommentSortData) o;
        final Object this$defaultSort = this.defaultSort;
        final Object other$defaultSort = other.defaultSort;
        if (this$defaultSort == null ? other$defaultSort != null : !this$defaultSort.equals(other$defaultSort))
            return false;
        final Object this$previousSort = this.previousSort;
        final Object other$previousSort = other.previousSort;
        if (this$previousSort == null ? other$previousSort != null : !this$previousSort.equals(other$previousSort))
            return false;
        final Object this$sort = this.sort;
        final Object other$sort = other.sort;
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three fields as result*59 plus each hash, using 43 for null. With all three
        // null the value goes 102, then 6061, then 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $defaultSort = this.defaultSort;
        result = result * PRIME + ($defaultSort == null ? 43 : $defaultSort.hashCode());
        final Object $previousSort = this.previousSort;
        result = result * PRIME + ($previousSort == null ? 43 : $previousSort.hashCode());
        final Object $sort = this.sort;
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null".
        return "EventCommentSortData(defaultSort=" + this.defaultSort + ", previousSort=" + this.previousSort + ", sort=" + this.sort + ")";
    }
}
