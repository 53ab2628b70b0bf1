package topic.model;

import com.google.gson.annotations.SerializedName;

public class Topic {
    @SerializedName("date_created")
    public Long dateCreated;
    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("topic_name")
    public String topicName;
    @SerializedName("topic_type")
    public TopicType topicType;

    /**
     * All four fields take part, and null equals only null. Keep this in step with hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) obj;
        Long l = this.dateCreated;
        Long l2 = topic.dateCreated;
        String str = this.topicId;
        String str2 = topic.topicId;
        String str3 = this.topicName;
        String str4 = topic.topicName;
        if ((l != null ? !l.equals(l2) : l2 != null) || (str != null ? !str.equals(str2) : str2 != null) || (str3 != null ? !str3.equals(str4) : str4 != null)) {
            return false;
        }
        TopicType topicType = this.topicType;
        TopicType topicType2 = topic.topicType;
        if (topicType == null) {
            if (topicType2 == null) {
                return true;
            }
        } else if (topicType.equals(topicType2)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses factor 59 per field and 43 for null. With all fields null,
        // ((((59+43)*59+43)*59+43)*59+43) = 21100921.
        int i = 1 * 59;
        Long l = this.dateCreated;
        int hashCode = l == null ? 43 : l.hashCode();
        int i2 = (i + hashCode) * 59;
        String str = this.topicId;
        int i3 = 43;
        if (str == null) {
            hashCode = 43;
        } else {
            hashCode = str.hashCode();
        }
        int i4 = (i2 + hashCode) * 59;
        String str2 = this.topicName;
        int nameHash;
        if (str2 == null) {
            nameHash = 43;
        } else {
            nameHash = str2.hashCode();
        }
        int i5 = (i4 + nameHash) * 59;
        TopicType topicType = this.topicType;
        if (topicType != null) {
            // Enum hashCode is identity-based, so this hash can differ between runs. Do not
            // persist it.
            i3 = topicType.hashCode();
        }
        // Int overflow wraps silently; the sum is never checked.
        return i5 + i3;
    }

    @Override
    public final String toString() {
        return "Topic(topicId=" + this.topicId + ", topicName=" + this.topicName + ", topicType=" + this.topicType + ", dateCreated=" + this.dateCreated + ")";
    }
}
