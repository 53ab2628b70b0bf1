package app.compose.screens;

import app.common.Unit;

import app.functions.NodeFactory;

/**
 * Calls first and then second and returns Unit for every classId. An exception from first means
 * second never runs.
 */
public final class PairedAction implements NodeFactory {
    public final int $r8$classId;
    public final NodeFactory first;
    public final NodeFactory second;

    public PairedAction(NodeFactory first, NodeFactory second, int classId) {
        this.$r8$classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch ($r8$classId) {
            case 0:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            default:
                NodeFactory nodeFactory = second;
                this.first.invoke();
                nodeFactory.invoke();
                return Unit.INSTANCE;
        }
    }
}
