package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class UserConnectionEdge {
    /**
     * Extends only Edge; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("UserConnectionEdge", ValueUtils.singletonList(
        Edge.schemaType
    ));
}
