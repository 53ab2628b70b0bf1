package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithContentEditor {
    /**
     * Extends only Node; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithContentEditor", ValueUtils.singletonList(
        Node.schemaType
    ));
}
