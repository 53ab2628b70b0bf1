/*
 * Describes the GraphQL object type RootQueryToVerticalVideoConnectionPageInfo, implementing
 * PageInfo, VerticalVideoConnectionPageInfoTypes and WPPageInfo, which itself extends PageInfo.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class RootQueryToVerticalVideoConnectionPageInfo {
    public final static ObjectType schemaType = new ObjectType.Builder("RootQueryToVerticalVideoConnectionPageInfo").interfaces(CollectionsKt.listOf(
        PageInfo.schemaType, VerticalVideoConnectionPageInfoTypes.schemaType, WPPageInfo.schemaType
    )).build();
}
