package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class ContentNode {
    /**
     * Lists Node as well as UniformResourceIdentifiable, which already extends Node.
     */
    public final static InterfaceType schemaType = new InterfaceType("ContentNode", ValueUtils.listOf(
        Node.schemaType, UniformResourceIdentifiable.schemaType
    ));
}
