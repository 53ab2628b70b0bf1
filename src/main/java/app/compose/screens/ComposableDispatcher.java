/*
 * Restart callback shared by several composables that take the same content callback, enabled flag
 * and modifier. The kind field, fixed at construction, picks which composable invoke calls. Five
 * branches set bit 0 of the changed flags and return Unit, while kind 3 forwards to a selection
 * handle helper and returns whatever it returns. Each kind must be built with the arguments its
 * composable expects.
 */
package app.compose.screens;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;

import app.ui.composables2.DiscussionTopicKt;

import app.ui.component.LiveTvPanelComponent;

import component.livetv.BeaconLiveTvPanelComponentKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ComposableDispatcher implements Function2 {
    /**
     * Branch selector: 0 mute button, 1 discussion topic, 2 follow button, 3 selection handle
     * helper, 4 Beacon sound button, and any other value the live TV panel sound button.
     */
    public final int kind;
    public final Modifier modifier;
    public final Function0 content;
    public final boolean enabled;
    /**
     * Changed flags captured from the original call; every branch except kind 3 sets bit 0 before
     * passing them on.
     */
    public final int changed;

    /**
     * Always builds kind 3, the selection handle variant, so this constructor cannot produce any
     * other branch.
     */
    public ComposableDispatcher(Modifier modifier, Function0 content, boolean enabled, int changed) {
        this.kind = 3;
        this.modifier = modifier;
        this.content = content;
        this.enabled = enabled;
        this.changed = changed;
    }

    /**
     * Takes the kind explicitly; values outside 0 to 4 fall to the default live TV sound button
     * branch.
     */
    public ComposableDispatcher(boolean enabled, Function0 content, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object defaultFlags) {
        switch (kind) {
            case 0:
                Composer c = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 content = this.content;
                Modifier modifier = this.modifier;
                VodPlayerControls.MuteButton(content, enabled, modifier, c, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer c2 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 content2 = this.content;
                Modifier modifier2 = this.modifier;
                DiscussionTopicKt.ShowDiscussionTopic(content2, enabled, modifier2, c2, updatedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer c3 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int updatedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 content3 = this.content;
                Modifier modifier3 = this.modifier;
                DiscussionTopicKt.FollowButton(content3, enabled, modifier3, c3, updatedFlags3);
                return Unit.INSTANCE;
            // Unlike the other branches, this one passes the Integer argument and the stored
            // changed flags separately, with no bit set, and returns the helper's result instead
            // of Unit.
            case 3:
                Composer c4 = (Composer) composer;
                int flags = (Integer) defaultFlags;
                boolean isEnabled = enabled;
                int changedFlags = this.changed;
                return AndroidSelectionHandles_androidKt.d(this.modifier, this.content, isEnabled,
                        changedFlags, c4, flags);
            case 4:
                Composer c5 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int updatedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 content4 = this.content;
                Modifier modifier4 = this.modifier;
                BeaconLiveTvPanelComponentKt.beaconSoundButton(content4, enabled, modifier4, c5, updatedFlags4);
                return Unit.INSTANCE;
            // Runs for kind 5 and any other value not matched above.
            default:
                Composer c6 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int updatedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function0 content5 = this.content;
                Modifier modifier5 = this.modifier;
                LiveTvPanelComponent.soundButton(content5, enabled, modifier5, c6, updatedFlags5);
                return Unit.INSTANCE;
        }
    }
}
