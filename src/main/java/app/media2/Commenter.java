/*
 * Describes the GraphQL interface Commenter, extending DatabaseIdentifier and Node; User lists it
 * among its interfaces.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class Commenter {
    public final static InterfaceType schemaType = new InterfaceType.Builder("Commenter").interfaces(CollectionsKt.listOf(
        DatabaseIdentifier.schemaType, Node.schemaType
    )).build();
}
