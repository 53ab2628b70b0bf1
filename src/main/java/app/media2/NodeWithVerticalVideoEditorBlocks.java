package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithVerticalVideoEditorBlocks {
    /**
     * Extends NodeWithEditorBlocks, not Node, unlike the other NodeWith interfaces.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithVerticalVideoEditorBlocks", ValueUtils.singletonList(
        NodeWithEditorBlocks.schemaType
    ));
}
