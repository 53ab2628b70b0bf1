/*
 * Function2 that redraws one of two composables, chosen by mode at construction: the first
 * constructor sets mode 1 and stores the arguments for TopicModalDrawerKt.topicModalDrawerSheet,
 * the second sets mode 0 and stores those for ComposableScaffold.switchableScaffold. Both share
 * the same Object fields, so a field's real type depends on mode and invoke casts each one back
 * before the call. The two longs and changedFlags are typed fields in both modes.
 */
package app.ui.components;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import app.ui.content.Section;
import app.ui.content.TopicModalDrawerKt;
import app.ui.content.TopicSelection;
import ui.accordion.ExpansionStates;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class SwitchableComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Only the constructors write mode, which keeps every field's content in line with the casts
     * invoke makes for that mode.
     */
    public final int mode;
    public final Function0 callback;
    public final Object followSystem;
    public final Object minLines;
    public final Object thumbContent;
    public final Object track;
    public final Object trackContent;
    public final long startDelayMillis;
    public final long animationDurationMillis;
    public final Object useLightTheme;
    public final int changedFlags;

    /**
     * Mode 1 stores a Section in track, a List in thumbContent, a Modifier.Companion in
     * trackContent, ExpansionStates in followSystem, a TopicSelection in minLines and WindowInsets
     * in useLightTheme.
     */
    public SwitchableComposable(
            Function0 callback,
            Section track,
            List thumbContent,
            Modifier.Companion trackContent,
            ExpansionStates followSystem,
            TopicSelection minLines,
            long startDelayMillis,
            long animationDurationMillis,
            WindowInsets useLightTheme,
            int changedFlags) {
        this.mode = 1;
        this.callback = callback;
        this.track = track;
        this.thumbContent = thumbContent;
        this.trackContent = trackContent;
        this.followSystem = followSystem;
        this.minLines = minLines;
        this.startDelayMillis = startDelayMillis;
        this.animationDurationMillis = animationDurationMillis;
        this.useLightTheme = useLightTheme;
        this.changedFlags = changedFlags;
    }

    public SwitchableComposable(
            String track,
            Modifier trackContent,
            String thumbContent,
            String followSystem,
            String minLines,
            Function0 callback,
            Function0 useLightTheme,
            long startDelayMillis,
            long animationDurationMillis,
            int changedFlags) {
        // Mode 0 rebuilds switchableScaffold. Five slots hold Strings and useLightTheme holds a
        // second Function0.
        this.mode = 0;
        this.track = track;
        this.trackContent = trackContent;
        this.thumbContent = thumbContent;
        this.followSystem = followSystem;
        this.minLines = minLines;
        this.callback = callback;
        this.useLightTheme = useLightTheme;
        this.startDelayMillis = startDelayMillis;
        this.animationDurationMillis = animationDurationMillis;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n2;
        switch (mode) {
            case 1:
                Composer composer = (Composer) object;
                n2 = ((Integer) object2).intValue();
                // Bit 0 of changedFlags is set before updateChangedFlags; a stored 2 becomes 3 on
                // the way in.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                long animationDurationMillis = this.animationDurationMillis;
                long startDelayMillis = this.startDelayMillis;
                WindowInsets useLightTheme = (WindowInsets) this.useLightTheme;
                // Arguments follow the mode 1 constructor order, with composer and the converted
                // flag word last.
                TopicModalDrawerKt.topicModalDrawerSheet(callback, (Section) track, (List) thumbContent, (Modifier.Companion) trackContent, (ExpansionStates) followSystem, (TopicSelection) minLines, startDelayMillis, animationDurationMillis, useLightTheme, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Any mode other than 1 lands here; only the second constructor produces such a mode,
            // namely 0.
            default:
                Composer composer2 = (Composer) object;
                n2 = ((Integer) object2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                long startDelayMillis2 = this.startDelayMillis;
                long animationDurationMillis2 = this.animationDurationMillis;
                // A field cast to the wrong type here would throw ClassCastException, so the five
                // String slots must hold Strings, trackContent a Modifier and useLightTheme a
                // Function0.
                ComposableScaffold.switchableScaffold((String) track, (Modifier) trackContent, (String) thumbContent, (String) followSystem, (String) minLines, callback, (Function0) this.useLightTheme, startDelayMillis2, animationDurationMillis2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
