/*
 * Gson-mapped topic record whose JSON keys come from the SerializedName annotations. equals and
 * hashCode both cover all four fields and treat null as a value, so two topics with identical
 * fields, nulls included, are equal and hash alike.
 */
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

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Uses instanceof rather than an exact class check, so a subclass instance with matching
        // fields also counts as equal.
        if (!(obj instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) obj;
        Long dateCreated = this.dateCreated;
        Long otherDateCreated = topic.dateCreated;
        String topicId = this.topicId;
        String otherTopicId = topic.topicId;
        String topicName = this.topicName;
        String otherTopicName = topic.topicName;
        if ((dateCreated != null ? !dateCreated.equals(otherDateCreated) : otherDateCreated != null) || (topicId != null ? !topicId.equals(otherTopicId) : otherTopicId != null) || (topicName != null ? !topicName.equals(otherTopicName) : otherTopicName != null)) {
            return false;
        }
        TopicType topicType = this.topicType;
        TopicType otherTopicType = topic.topicType;
        // Enum constants are singletons, so equals here amounts to an identity comparison.
        if (topicType == null) {
            if (otherTopicType == null) {
                return true;
            }
        } else if (topicType.equals(otherTopicType)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field adds its hash, or 43 when null, to a running total multiplied by 59; with all
        // four fields null the result is ((((59 + 43) * 59 + 43) * 59 + 43) * 59) + 43 = 21100921.
        int i = 1 * 59;
        Long dateCreated = this.dateCreated;
        int hashCode = dateCreated == null ? 43 : dateCreated.hashCode();
        int i2 = (i + hashCode) * 59;
        String topicId = this.topicId;
        int i3 = 43;
        if (topicId == null) {
            hashCode = 43;
        } else {
            hashCode = topicId.hashCode();
        }
        int i4 = (i2 + hashCode) * 59;
        String topicName = this.topicName;
        int nameHash;
        if (topicName == null) {
            nameHash = 43;
        } else {
            nameHash = topicName.hashCode();
        }
        int i5 = (i4 + nameHash) * 59;
        TopicType topicType = this.topicType;
        if (topicType != null) {
            i3 = topicType.hashCode();
        }
        return i5 + i3;
    }

    @Override
    public final String toString() {
        // Field order here differs from declaration order: dateCreated is printed last.
        return "Topic(topicId=" + this.topicId + ", topicName=" + this.topicName + ", topicType=" + this.topicType + ", dateCreated=" + this.dateCreated + ")";
    }
}
