package app.media2;

import graphql.ObjectType;
import lists.EmptyListHolder;

public abstract class CountdownAttributes {
    /**
     * Schema name differs from the class name, and lookups use the string.
     */
    public final static ObjectType schemaType = new ObjectType("MsnowCountdownAttributes", EmptyListHolder.INSTANCE);
}
