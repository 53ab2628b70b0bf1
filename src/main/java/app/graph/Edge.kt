/*
 * Wraps a single required Node1 value under the key node.
 */
package app.graph

data class Edge(
  val node: app.graph.Node1,
)
