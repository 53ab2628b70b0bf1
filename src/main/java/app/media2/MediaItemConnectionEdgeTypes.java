package app.media2;

import app.cache.ValueUtils;

import p5.InterfaceType;

public abstract class MediaItemConnectionEdgeTypes {
  /**
   * Interface type "MediaItemConnectionEdge", which extends only the Edge interface.
   */
  public static final InterfaceType mediaItemConnectionEdgeType = new InterfaceType("MediaItemConnectionEdge",
      ValueUtils.singletonList2(Edge.type));
}
