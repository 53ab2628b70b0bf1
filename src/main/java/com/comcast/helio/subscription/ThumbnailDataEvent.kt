/*
 * Describes a thumbnail sheet: the multi-segment representation that holds it, the sheet's pixel
 * size, its bandwidth and how many tiles it is split into across and down. The size of each
 * thumbnail is derived lazily from the sheet size and the tile counts. Equality, hashing and
 * toString cover all six constructor values.
 */
package com.comcast.helio.subscription

import com.google.android.exoplayer2.source.dash.manifest.Representation

/**
 * Used when the thumbnails are to be loaded.
 */
class ThumbnailDataEvent(
  val thumbnailRepresentation: Representation.MultiSegmentRepresentation,
  val sheetWidth: Int,
  val sheetHeight: Int,
  private val bandwidth: Int,
  val horizontalTiles: Int,
  val verticalTiles: Int
) : Event() {

  /**
   * Computed on first read by integer division, which drops any remainder. For example, a 1000 px
   * sheet with 3 tiles across gives 333 px. A horizontalTiles of 0 throws ArithmeticException at
   * that first read, not at construction.
   */
  val thumbnailWidth: Int by lazy { sheetWidth / horizontalTiles }

  val thumbnailHeight: Int by lazy { sheetHeight / verticalTiles }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ThumbnailDataEvent) {
      return false
    }
    if (thumbnailRepresentation != other.thumbnailRepresentation) return false
    if (sheetWidth != other.sheetWidth) return false
    if (sheetHeight != other.sheetHeight) return false
    if (bandwidth != other.bandwidth) return false
    if (horizontalTiles != other.horizontalTiles) return false
    if (verticalTiles != other.verticalTiles) return false
    return true
  }

  override fun hashCode(): Int {
    var result = thumbnailRepresentation.hashCode()
    result = 31 * result + sheetWidth.hashCode()
    result = 31 * result + sheetHeight.hashCode()
    result = 31 * result + bandwidth.hashCode()
    result = 31 * result + horizontalTiles.hashCode()
    result = 31 * result + verticalTiles.hashCode()
    return result
  }

  override fun toString(): String {
    return "ThumbnailDataEvent(thumbnailRepresentation=$thumbnailRepresentation, sheetWidth=$sheetWidth, sheetHeight=$sheetHeight, bandwidth=$bandwidth, horizontalTiles=$horizontalTiles, verticalTiles=$verticalTiles)"
  }
}
