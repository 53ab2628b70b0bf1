/*
 * Stores the arguments of one DesignComponentScreen call so it can be made again through the
 * two-argument Function2 interface, which supplies only a Composer and a boxed changed value. On
 * invocation the stored state, title, component type, content and modifier go back as they were,
 * the stored changed flags get bit 0 set and pass through updateChangedFlags, and changedDefault
 * passes unchanged. Every kind value, the default branch included, leads to the same call, so kind
 * does not change what is rendered.
 */
package app.minotro;

import app.common.Unit;
import app.settings.minotro.MinoTroState;

import com.eltevio.android.feature.settings.section.minotro.model.ComponentType;

import functions.Function2;
import functions.NodeFactory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class DesignComponentScreenLambda implements Function2 {
    /**
     * Picks a switch branch in invoke; any int is accepted, since values outside 0 to 14 fall to
     * the default branch.
     */
    public final int kind;
    /**
     * Flags from the original call; bit 0 is set in invoke, not here, so this field keeps the
     * caller's value.
     */
    public final int changed;
    /**
     * Passed to DesignComponentScreen exactly as stored, without the bit-0 change applied to
     * changed.
     */
    public final int changedDefault;
    /**
     * These references are stored as given and handed back to DesignComponentScreen in the same
     * positions on every invocation.
     */
    public final NodeFactory content;
    public final Modifier modifier;
    public final MinoTroState state;
    public final String title;
    public final ComponentType type;

    /**
     * Parameter order differs from field order: kind comes last here but is stored first, and no
     * argument is checked for null.
     */
    public DesignComponentScreenLambda(MinoTroState state, String title, ComponentType type, NodeFactory content, Modifier modifier, int changed, int changedDefault, int kind) {
        this.kind = kind;
        this.state = state;
        this.title = title;
        this.type = type;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    /**
     * The first argument must be a Composer and the second a boxed Integer, or a
     * ClassCastException is thrown before anything renders.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The fields are read into locals once, before the switch, and every branch uses these
        // same values.
        int changed = this.changed;
        Modifier modifier = this.modifier;
        NodeFactory nodeFactory = this.content;
        ComponentType componentType = this.type;
        String title = this.title;
        MinoTroState minoTroState = this.state;
        int changedDefault = this.changedDefault;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The unboxing above only checks the argument's type; its value is dropped and the
                // stored flags are used. Setting bit 0 is the Compose convention for forcing a
                // restarted scope to run instead of skip: stored changed 6 is passed as 7 into
                // updateChangedFlags, and 7 stays 7 since the bit is already set.
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Same call as kind 0; kinds 1 through 14 each repeat it with identical arguments.
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 5: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 6: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 7: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 8: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 9: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 10: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 11: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 12: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 13: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            case 14: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
            // Negative kinds and kinds above 14 arrive here and render the screen the same way.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                DesignComponentScreenKt.DesignComponentScreen(minoTroState, title, componentType, nodeFactory, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
                break;
            }
        }
        // Function2 needs a return value; the Unit singleton is returned whichever branch ran.
        return Unit.INSTANCE;
    }
}
