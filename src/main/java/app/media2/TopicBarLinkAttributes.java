package app.media2;

import graphql.ObjectType;
import lists.EmptyListHolder;

public abstract class TopicBarLinkAttributes {
    /**
     * Schema name differs from the class name; implements no interfaces.
     */
    public final static ObjectType schemaType = new ObjectType("RkvTopicBarLinkAttributes", EmptyListHolder.INSTANCE);
}
