package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class OneToOneConnection {
    /**
     * Extends Edge, so types that implement it also list Edge.
     */
    public final static InterfaceType schemaType = new InterfaceType("OneToOneConnection", ValueUtils.singletonList(
        Edge.schemaType
    ));
}
