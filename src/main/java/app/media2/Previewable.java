package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class Previewable {
    /**
     * Extends nothing; it is listed by Video, Post, AppPage and VerticalVideo.
     */
    public final static InterfaceType schemaType = new InterfaceType("Previewable", EmptyListHolder.INSTANCE);
}
