/*
 * Describes the GraphQL object type CoreImageAttributes, whose only declared interface is
 * BlockWithSupportsAnchor.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class CoreImageAttributes {
    public final static ObjectType schemaType = new ObjectType.Builder("CoreImageAttributes").interfaces(CollectionsKt.listOf(
        BlockWithSupportsAnchor.schemaType
    )).build();
}
