package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class PostConnection {
    /**
     * Extends only Connection; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("PostConnection", ValueUtils.singletonList(
        Connection.schemaType
    ));
}
