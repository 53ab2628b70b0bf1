package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class VerticalVideoToTermNodeConnection {
    /**
     * Implements both connection interfaces; TermNodeConnection itself extends Connection, and
     * both are listed.
     */
    public final static ObjectType schemaType = new ObjectType("VerticalVideoToTermNodeConnection", ValueUtils.listOf(
        Connection.schemaType, TermNodeConnection.schemaType
    ));
}
