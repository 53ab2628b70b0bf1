/*
 * Holds the Apollo schema descriptor for the GraphQL object type MediaItem. It is a static
 * constant that names the nine interface types MediaItem implements, each taken from that
 * interface's own schemaType constant.
 */
package app.media2;

import kotlin.collections.CollectionsKt;

import com.apollographql.apollo.api.InterfaceType;
import com.apollographql.apollo.api.ObjectType;

public abstract class MediaItemTypes {
  public static final ObjectType schemaType = new ObjectType.Builder("MediaItem").interfaces(CollectionsKt.listOf(new InterfaceType[]{
      ContentNode.schemaType,
      DatabaseIdentifier.schemaType,
      HierarchicalContentNode.schemaType,
      HierarchicalNode.schemaType,
      Node.schemaType,
      NodeWithAuthor.schemaType,
      NodeWithTemplate.schemaType,
      NodeWithTitle.schemaType,
      UniformResourceIdentifiable.schemaType
  })).build();
}
