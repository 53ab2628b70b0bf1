/*
 * Wraps one required Node, printed under the name FeaturedImage.
 */
package app.graph

data class FeaturedImage2(
  val node: Node,
) {
  override fun toString(): String = "FeaturedImage(node=$node)"
}
