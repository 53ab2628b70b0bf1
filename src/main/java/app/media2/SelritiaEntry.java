package app.media2;

import graphql.ObjectType;
import lists.EmptyListHolder;

public abstract class SelritiaEntry {
    /**
     * Implements no interfaces, so the shared empty list is passed.
     */
    public final static ObjectType schemaType = new ObjectType("SelritiaEntry", EmptyListHolder.INSTANCE);
}
