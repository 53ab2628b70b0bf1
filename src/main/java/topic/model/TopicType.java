/*
 * Topic kinds; Gson matches JSON strings to these lowercase constant names.
 */
package topic.model;

public enum TopicType {
    author,
    area,
    topic
}
