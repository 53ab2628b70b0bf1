package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class CoreHeadingAttributes {
    /**
     * Extends only BlockWithSupportsAnchor, which itself implements no interfaces.
     */
    public final static ObjectType schemaType = new ObjectType("CoreHeadingAttributes", ValueUtils.singletonList(
        BlockWithSupportsAnchor.schemaType
    ));
}
