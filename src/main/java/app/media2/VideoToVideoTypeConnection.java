/*
 * Describes the GraphQL object type VideoToVideoTypeConnection, implementing VideoTypeConnection
 * together with its parent interface Connection.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class VideoToVideoTypeConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("VideoToVideoTypeConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType, VideoTypeConnection.schemaType
    )).build();
}
