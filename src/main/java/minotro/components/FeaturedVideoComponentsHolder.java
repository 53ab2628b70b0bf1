/*
 * Composes a lazy column of two fixed featured-video entries; the first passes null where the
 * second passes a day label. The entry list is rebuilt on each pass that runs the body and is
 * wrapped in a remembered ListContentBuilder that becomes the column content. The restart scope
 * gets a ComposableSwitchLambda that holds the modifier and the caller's original flags.
 */
package minotro.components;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.featured.FeaturedVideoItem;
import app.screen.ComposableSwitchLambda;
import feature.featuredvideo.VideoType;

public abstract class FeaturedVideoComponentsHolder {
    public static final void FeaturedVideoComponents(Modifier.Companion modifier, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(952790941);
        // Setting bits 1 and 2 leaves (i1 & 3) depending only on bit 0: i = 0 gives 6 and (6 & 3)
        // = 2, so false is passed; i = 1 gives 7 and 3, so true is passed.
        int i1 = i | 6;
        Modifier.Companion usedModifier;
        if (startRestartGroup.shouldExecute((i1 & 3) != 2, i1 & 1)) {
            // When the body runs, Modifier.Companion is used whatever was passed in; only the skip
            // branch keeps the parameter.
            usedModifier = Modifier.Companion;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(952790941, i1, -1, "com.eltevio.android.feature.settings.section.minotro.components.FeaturedVideoComponents (FeaturedVideoComponents.kt:18)");
            }
            List list = ro.m.P(Im.t_2.u0(new FeaturedVideoItem[]{new FeaturedVideoItem("Take of the Day", "What happens if Trump wins?", "Casey Lindqvist", null, "0:36:12", VideoType.TakeOfTheDay), new FeaturedVideoItem("Stephen's Corner", "The quiet collapse at the heart of America's tax code", "Stephen Colbert", "Yesterday", "0:05:04", VideoType.ProminentVideo)}));
            boolean changedInstance = startRestartGroup.changedInstance(list);
            Object rememberedValue = startRestartGroup.rememberedValue();
            // The builder is recreated when changedInstance reports a list instance different from
            // the one recorded last pass, or when the slot is still empty on first composition.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ListContentBuilder(list, 0);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // Passes i1 & 0xe on as the column's flags; for i = 0 that is 6 & 14 = 6.
            LazyDslKt.LazyColumn(usedModifier, null, null, false, null, null, null, false, null, (Function1) rememberedValue, startRestartGroup, i1 & 0xe, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposableSwitchLambda(usedModifier, i, 7));
        }
    }
}
