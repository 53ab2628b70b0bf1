/*
 * Restart lambda for HeaderComponentKt2.shareButton. It keeps the color, click handler, enabled
 * flag and change flags of one call and replays that call when Compose invalidates its scope.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import app.ui.util.NodeFactory;

public final class IconBarUpdater implements Function2 {
    public final long color;
    public final NodeFactory onClick;
    public final boolean enabled;
    public final int changedBits;

    public IconBarUpdater(long color, NodeFactory onClick, boolean enabled, int i) {
        this.color = color;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changedBits = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Adding bit 0 forces the replayed button to run instead of skipping.
        int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        long j = color;
        NodeFactory nodeFactory = onClick;
        boolean z = enabled;
        HeaderComponentKt2.shareButton(j, nodeFactory, z, composer, $changed0);
        return Unit.INSTANCE;
    }
}
