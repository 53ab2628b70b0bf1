/*
 * Describes the GraphQL object type CoreHeadingAttributes, whose only declared interface is
 * BlockWithSupportsAnchor.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class CoreHeadingAttributes {
    public final static ObjectType schemaType = new ObjectType.Builder("CoreHeadingAttributes").interfaces(CollectionsKt.listOf(
        BlockWithSupportsAnchor.schemaType
    )).build();
}
