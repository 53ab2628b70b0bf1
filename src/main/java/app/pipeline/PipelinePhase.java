/*
 * Sets up a phased pipeline whose phase list depends on kind, using shared named Logger2 constants
 * as the phases. Kind 1 gets Receive, Parse, Transform, State and After in that order. Every other
 * kind gets Before, State and After. isEnabled returns the constructor's flag whatever the kind.
 */
package app.pipeline;

import core.PhasedPipeline;

import logging.Logger2;

public final class PipelinePhase extends PhasedPipeline {
    public static final Logger2 beforePhase = new Logger2("Before", 3, false);
    public static final Logger2 statePhase = new Logger2("State", 3, false);
    public static final Logger2 afterPhase = new Logger2("After", 3, false);
    public static final Logger2 receivePhase = new Logger2("Receive", 3, false);
    public static final Logger2 parsePhase = new Logger2("Parse", 3, false);
    public static final Logger2 transformPhase = new Logger2("Transform", 3, false);
    /**
     * This constant carries the same name as statePhase but is a separate object, and it appears
     * only in the kind 1 list. sendAfterPhase likewise mirrors afterPhase.
     */
    public static final Logger2 sendStatePhase = new Logger2("State", 3, false);
    public static final Logger2 sendAfterPhase = new Logger2("After", 3, false);

    public final int kind;
    public final boolean enabled;

    public PipelinePhase(boolean enabled, int kind) {
        // kind 1 runs the five receive phases, every other kind the three default phases
        super(kind == 1
                ? new Logger2[]{receivePhase, parsePhase, transformPhase, sendStatePhase, sendAfterPhase}
                : new Logger2[]{beforePhase, statePhase, afterPhase});
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        switch (this.kind) {
            case 0:
                return this.enabled;
            default:
                return this.enabled;
        }
    }
}
