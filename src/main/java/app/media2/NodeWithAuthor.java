package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithAuthor {
    /**
     * Reading Node.schemaType first runs Node's static initializer if it has not run yet.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithAuthor", ValueUtils.singletonList(
        Node.schemaType
    ));
}
