package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithTemplate {
    /**
     * Extends only Node; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithTemplate", ValueUtils.singletonList(
        Node.schemaType
    ));
}
