package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithPostEditorBlocks {
    /**
     * Extends NodeWithEditorBlocks, not Node, unlike the other NodeWith interfaces.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithPostEditorBlocks", ValueUtils.singletonList(
        NodeWithEditorBlocks.schemaType
    ));
}
