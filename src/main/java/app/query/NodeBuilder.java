/*
 * Declares how graph nodes are built from specs, matched against query state, and collected from a
 * query node.
 */
package app.query;

import graph.Node;
import java.util.Collection;
import model.NodeSpec;
import model.QueryNode;
import model.QueryState;

public interface NodeBuilder
{
    Node build(NodeSpec spec);
    boolean matches(QueryNode node, QueryState state);
    Collection collect(QueryNode node);
}
