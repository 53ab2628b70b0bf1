/*
 * Restart lambda for HeaderComponentKt.ForYouHeader. It keeps every argument of one call together
 * with its change and default masks. It then replays that call with the supplied Composer when
 * Compose invalidates the scope.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import app.ui.util.NodeFactory;

public final class TopBarActionLambda implements Function2 {
    public final NodeFactory onClick;
    public final Modifier.Companion modifierCompanion;
    public final long tint;
    public final String label;
    public final String contentDescription;
    public final NodeFactory icon;
    public final int changedBits;
    /**
     * The default mask is passed through unchanged, so parameters the caller omitted stay
     * defaulted on replay.
     */
    public final int changedDefault;

    public TopBarActionLambda(NodeFactory onClick, Modifier.Companion modifierCompanion, long tint, String label, String contentDescription, NodeFactory icon, int changedBits, int changedDefault) {
        this.onClick = onClick;
        this.modifierCompanion = modifierCompanion;
        this.tint = tint;
        this.label = label;
        this.contentDescription = contentDescription;
        this.icon = icon;
        this.changedBits = changedBits;
        this.changedDefault = changedDefault;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The force bit is set so the replay runs the header body.
        int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        NodeFactory nodeFactory = this.icon;
        int i = changedDefault;
        HeaderComponentKt.ForYouHeader(onClick, modifierCompanion, tint, label, contentDescription, nodeFactory, composer, $changed0, i);
        return Unit.INSTANCE;
    }
}
