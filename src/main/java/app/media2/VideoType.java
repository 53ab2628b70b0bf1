package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class VideoType {
    /**
     * Same interface list as Playlist and Category, also kept in alphabetical order.
     */
    public final static ObjectType schemaType = new ObjectType("VideoType", ValueUtils.listOf(
        DatabaseIdentifier.schemaType, HierarchicalNode.schemaType, HierarchicalTermNode.schemaType,
        MenuItemLinkable.schemaType, Node.schemaType, TermNode.schemaType, UniformResourceIdentifiable.schemaType
    ));
}
