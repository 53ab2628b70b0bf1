package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class Category {
    /**
     * Interface list matches VideoType and Playlist, each entry in alphabetical order.
     */
    public final static ObjectType schemaType = new ObjectType("Category", ValueUtils.listOf(
        DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, HierarchicalTermNode.schemaType,
        MenuItemLinkable.schemaType, Node.schemaType, TermNode.schemaType, UniformResourceIdentifiable.schemaType
    ));
}
