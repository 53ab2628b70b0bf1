package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class UniformResourceIdentifiable {
    /**
     * Extends Node, so types listing this also list Node.
     */
    public final static InterfaceType schemaType = new InterfaceType("UniformResourceIdentifiable", ValueUtils.singletonList(
        Node.schemaType
    ));
}
