/*
 * Describes the GraphQL object type VideoToPlaylistConnection, implementing Connection and
 * PlaylistConnection, like RootQueryToPlaylistConnection.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class VideoToPlaylistConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("VideoToPlaylistConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType, PlaylistConnection.schemaType
    )).build();
}
