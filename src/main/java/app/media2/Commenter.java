package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class Commenter {
    /**
     * Lists DatabaseIdentifier and Node, the only two interfaces it extends.
     */
    public final static InterfaceType schemaType = new InterfaceType("Commenter", ValueUtils.listOf(
        DatabaseIdentifier.schemaType, Node.schemaType
    ));
}
