package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class User {
    /**
     * Lists Node as well as Commenter, which already extends Node.
     */
    public final static ObjectType schemaType = new ObjectType("User", ValueUtils.listOf(
        Commenter.schemaType, DatabaseIdentifier.schemaType, Node.schemaType, UniformResourceIdentifiable.schemaType
    ));
}
