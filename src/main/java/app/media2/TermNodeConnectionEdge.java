package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class TermNodeConnectionEdge {
    /**
     * Extends only Edge; the single entry uses a singleton list.
     */
    public final static InterfaceType schemaType = new InterfaceType("TermNodeConnectionEdge", ValueUtils.singletonList(
        Edge.schemaType
    ));
}
