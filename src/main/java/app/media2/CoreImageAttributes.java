package app.media2;

import graphql.ObjectType;
import app.cache.ValueUtils;

public abstract class CoreImageAttributes {
    /**
     * Extends only BlockWithSupportsAnchor, which itself implements no interfaces.
     */
    public final static ObjectType schemaType = new ObjectType("CoreImageAttributes", ValueUtils.singletonList(
        BlockWithSupportsAnchor.schemaType
    ));
}
