/*
 * Describes the GraphQL object type PostToCategoryConnection, implementing CategoryConnection and
 * the Connection interface that CategoryConnection extends.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class PostToCategoryConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("PostToCategoryConnection").interfaces(CollectionsKt.listOf(
        CategoryConnection.schemaType, Connection.schemaType
    )).build();
}
