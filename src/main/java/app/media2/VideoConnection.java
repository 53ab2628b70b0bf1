/*
 * Describes the GraphQL interface VideoConnection, extending Connection; root-query and
 * playlist-to-video connections implement it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class VideoConnection {
    public final static InterfaceType schemaType = new InterfaceType.Builder("VideoConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType
    )).build();
}
