package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class RootQueryToVerticalVideoConnectionPageInfo {
    /**
     * Lists PageInfo beside WPPageInfo, which already extends PageInfo.
     */
    public final static ObjectType schemaType = new ObjectType("RootQueryToVerticalVideoConnectionPageInfo", ValueUtils.listOf(
        PageInfo.schemaType, VerticalVideoConnectionPageInfoTypes.schemaType, WPPageInfo.schemaType
    ));
}
