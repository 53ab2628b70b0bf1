package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class MenuItemLinkable {
    /**
     * Lists Node as well as UniformResourceIdentifiable, which already extends Node.
     */
    public final static InterfaceType schemaType = new InterfaceType("MenuItemLinkable", ValueUtils.listOf(
        DatabaseIdentifier.schemaType, Node.schemaType, UniformResourceIdentifiable.schemaType
    ));
}
