package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class Playlist {
    /**
     * Interface list matches VideoType and Category, each entry in alphabetical order.
     */
    public final static ObjectType schemaType = new ObjectType("Playlist", ValueUtils.listOf(
        DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, HierarchicalTermNode.schemaType,
        MenuItemLinkable.schemaType, Node.schemaType, TermNode.schemaType, UniformResourceIdentifiable.schemaType
    ));
}
