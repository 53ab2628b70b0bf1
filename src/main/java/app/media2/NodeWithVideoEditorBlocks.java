package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class NodeWithVideoEditorBlocks {
    /**
     * Extends NodeWithEditorBlocks, not Node, unlike the other NodeWith interfaces.
     */
    public final static InterfaceType schemaType = new InterfaceType("NodeWithVideoEditorBlocks", ValueUtils.singletonList(
        NodeWithEditorBlocks.schemaType
    ));
}
