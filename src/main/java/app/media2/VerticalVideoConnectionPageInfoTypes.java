package app.media2;

import app.cache.ValueUtils;

import p5.InterfaceType;

public abstract class VerticalVideoConnectionPageInfoTypes {
  /**
   * Interface type "VerticalVideoConnectionPageInfo", extending both PageInfo and WPPageInfo.
   */
  public static final InterfaceType verticalVideoConnectionPageInfoType = new InterfaceType("VerticalVideoConnectionPageInfo",
      ValueUtils.listOf(new InterfaceType[]{
      PageInfo.type,
      WPPageInfo.type
  }));
}
