/*
 * Maps an integer selector to one of eleven distinct composable entry points that each take only a
 * Composer and flags, so one class covers them all. SettingsComponents registers it with selector
 * 0 so that TopStoriesComponents runs again.
 */
package minotro.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.compose4.ForgotPasswordSuccessKt;
import app.consent.util.CmpPreferenceUtils;
import app.ui.component.LiveTvPanelComponent;
import app.ui.component.PipPlaceholderComponentKt;
import app.ui.header2.HeaderComponentKt2;
import app.util5.HelpersKt;
import composables.ColorTokensKt;
import composables.FontSizeTokensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.brinerel.BrineRelComponentsScreenKt;

/* Recomposes the preview selected by classId with the updated change flags. */
public final class PreviewDispatcher implements Function2 {
    public final int classId;
    public final int changedFlags;

    /**
     * Argument order is flags first, then selector: new PreviewDispatcher(i, 0) stores i in
     * changedFlags and 0 in classId.
     */
    public PreviewDispatcher(int i, int i2) {
        this.classId = i2;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        // Each branch dereferences the boxed int with intValue or getClass only so that a null
        // second argument throws NullPointerException; the value itself is unused. The stored
        // flags get bit 0 set before updateChangedFlags: for example, 0 becomes 1 and 6 becomes 7.
        switch (this.classId) {
            case 0:
                changed.intValue();
                // Calls back into TopStoriesComponents, which registers this class again with the
                // flags it receives.
                SettingsComponents.TopStoriesComponents(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                changed.getClass();
                ForgotPasswordSuccessKt.ForgotPasswordSuccessContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                BrineRelComponentsScreenKt.BrineRelComponentsScreen(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                changed.getClass();
                ColorTokensKt.ColorTokens(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                changed.getClass();
                FontSizeTokensKt.FontSizeTokens(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                changed.intValue();
                HelpersKt.moreShowItemHeader(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                changed.intValue();
                HeaderComponentKt2.setStatusBarIconsColor(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Same call as case 6: both selectors reach setStatusBarIconsColor.
            case 7:
                changed.intValue();
                HeaderComponentKt2.setStatusBarIconsColor(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                changed.intValue();
                CmpPreferenceUtils.StopLiveAudioOnEnter(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                changed.intValue();
                LiveTvPanelComponent.logoRow(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                changed.intValue();
                LiveTvPanelComponent.liveTvPanelLoading(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Catches 11 and every other unlisted value, negative ones included, so an
            // out-of-range selector still composes PipPlaceholder rather than failing.
            default:
                changed.intValue();
                PipPlaceholderComponentKt.PipPlaceholder(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
