package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class HierarchicalTermNode {
    /**
     * Lists every interface, inherited ones too, such as Node via TermNode.
     */
    public final static InterfaceType schemaType = new InterfaceType("HierarchicalTermNode", ValueUtils.listOf(
        DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, Node.schemaType, TermNode.schemaType,
        UniformResourceIdentifiable.schemaType
    ));
}
