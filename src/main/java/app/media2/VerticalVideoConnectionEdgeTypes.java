/*
 * Declares the GraphQL interface type VerticalVideoConnectionEdge as a static Apollo descriptor
 * that extends the Edge interface.
 */
package app.media2;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo.api.InterfaceType;

public abstract class VerticalVideoConnectionEdgeTypes {
  public static final InterfaceType schemaType = new InterfaceType.Builder("VerticalVideoConnectionEdge").interfaces(CollectionsKt.listOf(Edge.schemaType)).build();
}
