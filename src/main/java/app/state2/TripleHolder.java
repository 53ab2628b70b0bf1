package app.state2;

import nodes.NodeFactory;

/**
 * A simple holder for three primary, secondary, and tertiary node factories.
 * It can be used to encapsulate all three factories at once.
 */
public final class TripleHolder {

    public final NodeFactory primary;
    public final NodeFactory secondary;
    public final NodeFactory tertiary;

    /**
     * Each field is set once here and never reassigned. Any of the three may be null, as nothing
     * checks them.
     */
    public TripleHolder(NodeFactory primary, NodeFactory secondary, NodeFactory tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
