package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class NodeWithEditorBlocks {
    /**
     * Extends nothing, unlike the NodeWith types that list Node.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithEditorBlocks", EmptyListHolder.INSTANCE);
}
