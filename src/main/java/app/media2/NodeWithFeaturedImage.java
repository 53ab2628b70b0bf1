package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithFeaturedImage {
    /**
     * Extends only Node; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithFeaturedImage", ValueUtils.singletonList(
        Node.schemaType
    ));
}
