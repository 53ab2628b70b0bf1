/*
 * Single-method predicate that decides whether a graph node is accepted in a query context.
 */
package app.query;

import graph.Node;
import suppliers.QueryContext;

public interface NodeFilter
{
    boolean accepts(Node node, QueryContext context);
}
