/*
 * Describes the GraphQL object type RootQueryToApp_pageConnectionEdge, implementing
 * AppPageConnectionEdge and the Edge interface it extends.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class RootQueryToApp_pageConnectionEdge {
    public final static ObjectType schemaType = new ObjectType.Builder("RootQueryToApp_pageConnectionEdge").interfaces(CollectionsKt.listOf(
        AppPageConnectionEdge.schemaType, Edge.schemaType
    )).build();
}
