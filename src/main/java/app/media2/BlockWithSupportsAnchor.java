package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class BlockWithSupportsAnchor {
    /**
     * Extends nothing; the heading and image attribute types implement it.
     */
    public final static InterfaceType schemaType = new InterfaceType("BlockWithSupportsAnchor", EmptyListHolder.INSTANCE);
}
