package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithExcerpt {
    /**
     * Extends only Node; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithExcerpt", ValueUtils.singletonList(
        Node.schemaType
    ));
}
