/*
 * Passes the list returned by ShowsMock.shows(), together with a remembered CardFaceContent item
 * handler, to ShowsVerticalList.showsVerticalList. Modifier.Companion is always the modifier when
 * the body runs.
 */
package minotro.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.mock.ShowsMock;
import app.screen.ComposableSwitchLambda;
import app.ui.shows.ShowsVerticalList;

public abstract class ShowsVerticalListComponents {
    public static final void Content(Modifier.Companion modifier, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(-1311185219);
        int i3 = i | 6;
        if (startRestartGroup.shouldExecute((i3 & 3) != 2, i3 & 1)) {
            modifier = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1311185219, i3, -1, "com.eltevio.android.feature.settings.section.minotro.components.ShowsVerticalListComponents (ShowsVerticalListComponents.kt:8)");
            }
            List shows = ShowsMock.shows();
            Object rememberedValue = startRestartGroup.rememberedValue();
            // Only the empty sentinel triggers creation, so the handler is stored on the first
            // composition and never replaced afterwards.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CardFaceContent(15);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // (i3 << 3) & 112 moves the modifier's change bits three places up into mask 112 and
            // combines them with 384. For example, i3 = 6 gives 48, for a total of 432.
            ShowsVerticalList.showsVerticalList(384 | ((i3 << 3) & 112), startRestartGroup, modifier, shows, (Function1) rememberedValue);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableSwitchLambda(modifier, i, 17));
        }
    }
}
