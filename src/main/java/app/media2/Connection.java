package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class Connection {
    /**
     * Base interface for every connection type in this package.
     */
    public final static InterfaceType schemaType = new InterfaceType("Connection", EmptyListHolder.INSTANCE);
}
