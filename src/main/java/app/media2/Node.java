package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class Node {
    /**
     * Root interface that most other types list; it extends nothing itself.
     */
    public final static InterfaceType schemaType = new InterfaceType("Node", EmptyListHolder.INSTANCE);
}
