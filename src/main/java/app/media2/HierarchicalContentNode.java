package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class HierarchicalContentNode {
    /**
     * Lists every interface, inherited ones too, such as Node via ContentNode.
     */
    public final static InterfaceType schemaType = new InterfaceType("HierarchicalContentNode", ValueUtils.listOf(
        ContentNode.schemaType, DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, Node.schemaType,
        UniformResourceIdentifiable.schemaType
    ));
}
