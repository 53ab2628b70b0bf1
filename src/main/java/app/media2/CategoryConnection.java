package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class CategoryConnection {
    /**
     * Extends only Connection; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("CategoryConnection", ValueUtils.singletonList(
        Connection.schemaType
    ));
}
