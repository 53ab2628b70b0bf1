/*
 * Replays either BottomSheetSleControl (kind 0) or ShortsControls (any other kind) using eleven
 * captured values. Content, extra and the three kotlin.Function callbacks are stored with loose
 * types and cast to each callee's exact types only when invoke runs. Both branches set bit 1 of
 * flags and pass it through updateChangedFlags.
 */
package sle.component;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.shorts.player2.CommentsSheetTransition;
import app.shorts.player2.ShortsControlsKt;

import preview.SleLivePlayerState;

import kotlin.jvm.functions.Function1;

public final class ConfigurableComposable implements kotlin.jvm.functions.Function2 {
    /**
     * The stored type is Object, so a wrong content type is accepted at construction and only
     * fails with ClassCastException when invoke casts it.
     */
    public final Object content;
    /**
     * For kind 0 this must implement Function1, because it becomes BottomSheetSleControl's last
     * callback.
     */
    public final Object extra;
    public final int flags;
    public final boolean showBadge;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * These three are typed as kotlin.Function so the same fields can hold Function1 values for
     * kind 0 and Function0 values for other kinds.
     */
    public final kotlin.Function onAction;
    public final kotlin.Function onValueChange;
    public final kotlin.Function onSelect;
    public final boolean showFooter;
    public final boolean showHeader;
    public final int kind;

    /**
     * Callbacks come in the order onClick, onSelect, onValueChange, onAction, which is also the
     * order both callees receive them. kind is the last parameter.
     */
    public ConfigurableComposable(  Object content, boolean showHeader, boolean showFooter, boolean showBadge, kotlin.jvm.functions.Function0 onClick, kotlin.Function onSelect, kotlin.Function onValueChange, kotlin.Function onAction, Object extra, int flags, int kind) {

        this.kind = kind;
        this.content = content;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showBadge = showBadge;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onValueChange = onValueChange;
        this.onAction = onAction;
        this.extra = extra;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = kind;
        switch (i) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();

                Object content = this.content;

                boolean showHeader = this.showHeader;
                boolean showFooter = this.showFooter;
                boolean showBadge = this.showBadge;
                kotlin.jvm.functions.Function0 onClick = this.onClick;
                kotlin.Function onSelect = this.onSelect;
                kotlin.Function onValueChange = this.onValueChange;
                kotlin.Function onAction = this.onAction;
                Object extra = this.extra;

                // Bit 1 is set before updateChangedFlags; for example, flags 0 enters as 1 and
                // flags 4 as 5.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                // Casts happen here on every invoke. If the objects do not implement Function1,
                // this call throws ClassCastException even though construction succeeded.
                BottomSheetSleControlKt.BottomSheetSleControl((SleLivePlayerState) content, showHeader, showFooter, showBadge, onClick, (Function1) onSelect, (Function1) onValueChange, (Function1) onAction, (Function1) extra, composer, changed);
                return Unit.INSTANCE;
            // Any other kind needs a CommentsSheetTransition as content, kotlin.jvm.functions.Function0 callbacks, and
            // Modifier.Companion as extra.
            default:

                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();

                CommentsSheetTransition content1 = (CommentsSheetTransition) this.content;

                int changed2 = this.flags;
                kotlin.jvm.functions.Function0 onClick2 = this.onClick;
                kotlin.jvm.functions.Function0 onSelect2 = (kotlin.jvm.functions.Function0) this.onSelect;
                kotlin.jvm.functions.Function0 onValueChange2 = (kotlin.jvm.functions.Function0) this.onValueChange;
                kotlin.jvm.functions.Function0 onAction2 = (kotlin.jvm.functions.Function0) this.onAction;
                Modifier.Companion extra2 = (Modifier.Companion) this.extra;
                // This is the same flag adjustment as kind 0; the raw value was read into changed2
                // first only to be OR-ed here.
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(changed2 | 1);
                boolean showFooter2 = this.showFooter;
                boolean showBadge2 = this.showBadge;
                boolean showHeader2 = this.showHeader;
                // The booleans are passed as header, footer, badge, the same order as kind 0, even
                // though the locals above were read in a different order.
                ShortsControlsKt.ShortsControls(content1, showHeader2, showFooter2, showBadge2, onClick2, onSelect2, onValueChange2, onAction2, extra2, composer2, changed3);
                return Unit.INSTANCE;
        }
    }
}
