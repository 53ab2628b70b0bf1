package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class DatabaseIdentifier {
    /**
     * Extends nothing; many node types list it directly.
     */
    public final static InterfaceType schemaType = new InterfaceType("DatabaseIdentifier", EmptyListHolder.INSTANCE);
}
