package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToApp_pageConnection {
    /**
     * Lists Connection only, unlike the other RootQueryTo connections, which add a specific
     * interface.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToApp_pageConnection", ValueUtils.singletonList(
        Connection.schemaType
    ));
}
