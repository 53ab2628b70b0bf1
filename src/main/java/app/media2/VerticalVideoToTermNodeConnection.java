/*
 * Describes the GraphQL object type VerticalVideoToTermNodeConnection, implementing
 * TermNodeConnection and the Connection interface that TermNodeConnection extends.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class VerticalVideoToTermNodeConnection {
    public final static ObjectType schemaType = new ObjectType.Builder("VerticalVideoToTermNodeConnection").interfaces(CollectionsKt.listOf(
        Connection.schemaType, TermNodeConnection.schemaType
    )).build();
}
