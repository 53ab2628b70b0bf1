package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class VideoConnection {
    /**
     * Single parent interface, so a singleton list is passed instead of listOf.
     */
    public final static InterfaceType schemaType = new InterfaceType("VideoConnection", ValueUtils.singletonList(
        Connection.schemaType
    ));
}
