/*
 * Holds the default QueryNode, taken from the shared Constants.DEFAULT_NODE.
 */
package app.query;

import common.Constants;
import model.QueryNode;

public abstract class QueryDefaults
{
    public static final QueryNode DEFAULT = Constants.DEFAULT_NODE;
}
