/*
 * Describes the GraphQL interface UniformResourceIdentifiable, extending only Node; the content,
 * term and User types all list it.
 */
package app.media2;

import com.apollographql.apollo.api.InterfaceType;
import kotlin.collections.CollectionsKt;

public abstract class UniformResourceIdentifiable {
    public final static InterfaceType schemaType = new InterfaceType.Builder("UniformResourceIdentifiable").interfaces(CollectionsKt.listOf(
        Node.schemaType
    )).build();
}
