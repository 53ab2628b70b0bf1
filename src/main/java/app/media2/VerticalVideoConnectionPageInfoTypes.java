/*
 * Declares the GraphQL interface type VerticalVideoConnectionPageInfo as a static Apollo
 * descriptor that extends both the PageInfo and WPPageInfo interfaces.
 */
package app.media2;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo.api.InterfaceType;

public abstract class VerticalVideoConnectionPageInfoTypes {
  public static final InterfaceType schemaType = new InterfaceType.Builder("VerticalVideoConnectionPageInfo").interfaces(CollectionsKt.listOf(new InterfaceType[]{
      PageInfo.schemaType,
      WPPageInfo.schemaType
  })).build();
}
