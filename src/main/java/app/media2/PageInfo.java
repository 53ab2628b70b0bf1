package app.media2;

import graphql.InterfaceType;
import lists.EmptyListHolder;

public abstract class PageInfo {
    /**
     * Base page info interface; WPPageInfo extends it.
     */
    public final static InterfaceType schemaType = new InterfaceType("PageInfo", EmptyListHolder.INSTANCE);
}
