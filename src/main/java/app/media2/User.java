/*
 * Describes the GraphQL object type User, implementing Commenter, DatabaseIdentifier, Node and
 * UniformResourceIdentifiable, with Commenter's parents repeated explicitly.
 */
package app.media2;

import com.apollographql.apollo.api.ObjectType;
import kotlin.collections.CollectionsKt;

public abstract class User {
    public final static ObjectType schemaType = new ObjectType.Builder("User").interfaces(CollectionsKt.listOf(
        Commenter.schemaType, DatabaseIdentifier.schemaType, Node.schemaType, UniformResourceIdentifiable.schemaType
    )).build();
}
