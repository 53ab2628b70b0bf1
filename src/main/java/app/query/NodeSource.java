/*
 * Supplies the children, parents, siblings and state-dependent related nodes of a graph node as
 * raw collections.
 */
package app.query;

import graph.Node;
import java.util.Collection;
import model.QueryState;

public interface NodeSource
{
    Collection getChildren(Node node);
    Collection getParents(Node node);
    Collection getRelated(QueryState state, Node node);
    Collection getSiblings(Node node);
}
