package app.media2;

import app.cache.ValueUtils;

import p5.InterfaceType;

public abstract class VerticalVideoConnectionEdgeTypes {
  /**
   * Interface type "VerticalVideoConnectionEdge", which extends only the Edge interface.
   */
  public static final InterfaceType verticalVideoConnectionEdgeType = new InterfaceType("VerticalVideoConnectionEdge",
      ValueUtils.singletonList2(Edge.type));
}
