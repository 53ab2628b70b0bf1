package app.media2;

import app.cache.ValueUtils;

import p5.InterfaceType;
import p5.ObjectType;

public abstract class MediaItemTypes {
  /**
   * Declares the "MediaItem" object type with the nine interfaces it implements, listed
   * alphabetically.
   */
  public static final ObjectType mediaItemType = new ObjectType("MediaItem",
      ValueUtils.listOf(new InterfaceType[]{
      ContentNode.type,
      DatabaseIdentifier.type,
      HierarchicalContentNode.type,
      HierarchicalNode.type,
      Node.type,
      NodeWithAuthor.type,
      NodeWithTemplate.type,
      NodeWithTitle.type,
      UniformResourceIdentifiable.type
  }));
}
