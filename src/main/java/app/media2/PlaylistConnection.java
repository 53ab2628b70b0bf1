package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class PlaylistConnection {
    /**
     * Extends only Connection; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("PlaylistConnection", ValueUtils.singletonList(
        Connection.schemaType
    ));
}
