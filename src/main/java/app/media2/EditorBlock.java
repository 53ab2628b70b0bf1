package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class EditorBlock {
    /**
     * Extends nothing; no type in this package lists it.
     */
    public final static InterfaceType schemaType = new InterfaceType("EditorBlock", EmptyListHolder.INSTANCE);
}
