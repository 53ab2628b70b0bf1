/*
 * Declares the GraphQL interface type MediaItemConnectionEdge as a static Apollo descriptor that
 * extends the Edge interface.
 */
package app.media2;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo.api.InterfaceType;

public abstract class MediaItemConnectionEdgeTypes {
  public static final InterfaceType schemaType = new InterfaceType.Builder("MediaItemConnectionEdge").interfaces(CollectionsKt.listOf(Edge.schemaType)).build();
}
