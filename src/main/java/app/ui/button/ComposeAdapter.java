/*
 * Compose restart callback that, when invoked with a Composer and an Integer, re-runs one of four
 * composables chosen by type with the stored content, modifier and changed mask. The Integer is
 * only cast and null-checked; its value is never read. Each branch returns Unit.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.banner.SelriTiaBannerKt;
import app.ui.content.TopicMenu;
import component.livetv.LiveTvPanelComponentKt;

public final class ComposeAdapter implements Function2 {

    public final Modifier.Companion modifier;
    public final kotlin.jvm.functions.Function0 content;
    /**
     * Changed mask from the original call; it is never forwarded without bit 0 set.
     */
    public final int flags;
    public final int type;

    /**
     * Content comes before modifier here but after it in the shorthand constructor; type is last,
     * and any value other than 0, 1 or 2 selects TopicMenuButton.
     */
    public ComposeAdapter(kotlin.jvm.functions.Function0 content, Modifier.Companion modifier, int flags, int type) {
        this.type = type;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Shorthand that fixes type 2, the SelriTiaBanner case.
     */
    public ComposeAdapter(Modifier.Companion modifier, kotlin.jvm.functions.Function0 content, int flags) {
        this.type = 2;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // type selects the composable that is restarted with the stored arguments
        switch (this.type) {
            case 0:
                ((Integer) obj2).getClass();
                // Bit 0 of the stored mask is set before updateChangedFlags, so for example flags
                // 6 becomes 7. The callees take the mask first, then content, composer and
                // modifier.
                BackButton.render(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.content, (Composer) obj, this.modifier);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                LiveTvPanelComponentKt.liveAudioButton(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.content, (Composer) obj, this.modifier);
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).getClass();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier.Companion companion = this.modifier;
                kotlin.jvm.functions.Function0 callback = this.content;
                SelriTiaBannerKt.SelriTiaBanner(changedFlags, callback, (Composer) obj, companion);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                TopicMenu.TopicMenuButton(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.content, (Composer) obj, this.modifier);
                return Unit.INSTANCE;
        }
    }
}
