package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class Edge {
    /**
     * Base interface for every edge type in this package.
     */
    public final static InterfaceType schemaType = new InterfaceType("Edge", EmptyListHolder.INSTANCE);
}
