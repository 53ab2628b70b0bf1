/*
 * Describes the GraphQL interface WPPageInfo, whose single parent interface is PageInfo.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class WPPageInfo {
    public final static InterfaceType schemaType = new InterfaceType.Builder("WPPageInfo").interfaces(CollectionsKt.listOf(
        PageInfo.schemaType
    )).build();
}
