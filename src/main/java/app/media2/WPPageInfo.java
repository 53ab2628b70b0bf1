package app.media2;

import graphql.InterfaceType;
import app.cache.ValueUtils;

public abstract class WPPageInfo {
    /**
     * Extends PageInfo, which itself implements no interfaces.
     */
    public final static InterfaceType schemaType = new InterfaceType("WPPageInfo", ValueUtils.singletonList(
        PageInfo.schemaType
    ));
}
