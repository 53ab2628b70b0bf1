/*
 * Holds up to seven arguments and a changed-flags int, and when invoked with a Composer and a
 * number it makes one of twelve Composable calls, chosen by kind. Each typed constructor fixes
 * kind and fills the slots. The last constructor takes any objects and any kind, and it is the
 * only way to build kinds 0, 2, 3, 6 and the default branch. invoke casts each slot back to the
 * callee's parameter type, so a slot of the wrong type only shows up as a ClassCastException when
 * invoke runs, not when the object is built. All fields are final, so one instance replays the
 * same call with the same stored references.
 */
package app.ui.compose2;

import kotlin.Unit;

import app.navigation4.SettingsActionInvoker;
import ama.AmaScreenKt;
import audioplayer.AudioPlayerKt;
import audioplayer.AudioPlayerUiState;
import carousel.TeamCarousel;
import app.ui.component.SettingsItem;
import compose.HeaderModel;
import app.debug2.ContentApiState;
import app.debug2.DebugSectionKt;
import app.debug2.DebugViewModel;
import app.debug2.PreviewState;
import dispatch.AppViewModel;
import app.ui.dispatch.FormState;
import app.ui.dispatch.SellaLixScreenKt;
import app.ui.dispatch.SellaLixSearchScreenKt;
import app.debug3.DebugFlag;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import id.AmaListing;
import layout.LayoutComposables;
import app.selritia.SelriTiaContentKt;
import app.model.MoreEvent;
import app.navigation2.NavigationHolder;
import app.player.compose.BadgeContentSlot;
import app.ui.swimlane.SortOrder;
import app.ui.swimlane.SwimlaneCarousel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Multi-arity dispatch lambda for Compose functions.
 * The kind selects which Composable is called with the stored arguments.
 */
public final class ComposableDispatcher implements Function2 {

    /**
     * Selects the branch in invoke. Values 0 through 10 have their own case, and every other value
     * falls to the AudioPlayer default.
     */
    public final int kind;
    /**
     * The seven slots are untyped, and their names do not give the callee's parameter position.
     * Each branch of invoke decides which slot goes where; for example, kind 5 passes firstArg as
     * the sixth argument.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    public final Object seventhArg;
    /**
     * Flags captured at construction. Every branch except kind 6 ORs in 1 and runs the result
     * through updateChangedFlags before passing it on. Kind 6 instead passes these flags as a
     * separate int argument.
     */
    public final int changedFlags;

    /**
     * Builds kind 5 for debugFlagItem. In every typed constructor here, the parameter order equals
     * the callee's parameter order, so the slot names are shuffled to match where invoke reads
     * them.
     */
    public ComposableDispatcher(DebugViewModel secondArg, DebugFlag thirdArg, DebugFlag fourthArg, PreviewState fifthArg, ContentApiState sixthArg, String firstArg, Function1 seventhArg, int changedFlags) {
        this.kind = 5;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.firstArg = firstArg;
        this.seventhArg = seventhArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 1. The modifier is kept in seventhArg and passed first to SellaLixScreen.
     */
    public ComposableDispatcher(Modifier.Companion seventhArg, SettingsActionInvoker firstArg, Function1 secondArg, Function1 thirdArg, Function1 fourthArg, Function0 fifthArg, AppViewModel sixthArg, int changedFlags) {
        this.kind = 1;
        this.seventhArg = seventhArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 9. The modifier sits in sixthArg and the Function0 in seventhArg; both are
     * passed ahead of the trailing strings.
     */
    public ComposableDispatcher(Modifier sixthArg, String firstArg, String secondArg, Function0 seventhArg, String thirdArg, String fourthArg, String fifthArg, int changedFlags) {
        this.kind = 9;
        this.sixthArg = sixthArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.seventhArg = seventhArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 8 for PlaylistContent. The MoreEvent goes in thirdArg because invoke passes
     * thirdArg first.
     */
    public ComposableDispatcher(MoreEvent thirdArg, String firstArg, String secondArg, AmaListing fourthArg, Function0 fifthArg, Function0 sixthArg, Modifier.Companion seventhArg, int changedFlags) {
        this.kind = 8;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.seventhArg = seventhArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores each argument in the slot of the same name and takes kind as given, with no check
     * that the slot types suit that kind. A mismatch is only found when invoke casts; for example,
     * kind 0 with a non-String firstArg throws ClassCastException on the first invocation.
     */
    public ComposableDispatcher(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, Object sixthArg, Object seventhArg, int changedFlags, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.seventhArg = seventhArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 10 for SwimlaneCarousel. The List lands in fourthArg and the SortOrder in
     * fifthArg because invoke passes them third and fifth.
     */
    public ComposableDispatcher(String firstArg, String secondArg, List fourthArg, Modifier.Companion seventhArg, SortOrder fifthArg, String thirdArg, Function1 sixthArg, int changedFlags) {
        this.kind = 10;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.seventhArg = seventhArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.sixthArg = sixthArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 7 for SelriTiaContent. The two Lists go to fifthArg and sixthArg, which invoke
     * passes third and fifth, with the String in thirdArg between them.
     */
    public ComposableDispatcher(String firstArg, String secondArg, List fifthArg, String thirdArg, List sixthArg, Modifier.Companion seventhArg, String fourthArg, int changedFlags) {
        this.kind = 7;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fifthArg = fifthArg;
        this.thirdArg = thirdArg;
        this.sixthArg = sixthArg;
        this.seventhArg = seventhArg;
        this.fourthArg = fourthArg;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 4 for TeamCarousel.Content. The String that the callee takes fifth is stored in
     * secondArg, and the List, Modifier and Set fill thirdArg to fifthArg.
     */
    public ComposableDispatcher(String firstArg, List thirdArg, Modifier fourthArg, Set fifthArg, String secondArg, Function0 sixthArg, Function1 seventhArg, int changedFlags) {
        this.kind = 4;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.secondArg = secondArg;
        this.sixthArg = sixthArg;
        this.seventhArg = seventhArg;
        this.changedFlags = changedFlags;
    }

    /**
     * first must be the Composer and second a Number. Every kind returns Unit.INSTANCE except
     * kind 6, which returns whatever ComposableLambdaImpl.d returns.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        // Each branch casts first to Composer and the slots to the callee's types. second must be
        // a non-null Number in every branch because intValue is called on it, but only kind 6 uses
        // its value.
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                // The flags come from the stored changedFlags, not from second. OR with 1 sets the
                // lowest bit, and updateChangedFlags then adjusts the result before the callee
                // sees it; a stored 0 becomes updateChangedFlags(1).
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VerticalVideoContent.VerticalVideoContent(
                    (String) this.firstArg,
                    (String) this.secondArg,
                    (String) this.thirdArg,
                    (String) this.fourthArg,
                    (String) this.fifthArg,
                    (String) this.sixthArg,
                    (androidx.compose.ui.Modifier.Companion) this.seventhArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SellaLixScreenKt.SellaLixScreen(
                    (androidx.compose.ui.Modifier.Companion) this.seventhArg,
                    (SettingsActionInvoker) this.firstArg,
                    (kotlin.jvm.functions.Function1) this.secondArg,
                    (kotlin.jvm.functions.Function1) this.thirdArg,
                    (kotlin.jvm.functions.Function1) this.fourthArg,
                    (Function0) this.fifthArg,
                    (AppViewModel) this.sixthArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Unlike kind 1, this branch reads the slots in plain order from firstArg to
                // seventhArg, so the general constructor can fill it directly.
                SellaLixSearchScreenKt.SellaLixSearchScreen(
                    (androidx.compose.ui.Modifier) this.firstArg,
                    (SettingsActionInvoker) this.secondArg,
                    (kotlin.jvm.functions.Function1) this.thirdArg,
                    (kotlin.jvm.functions.Function1) this.fourthArg,
                    (Function0) this.fifthArg,
                    (Function0) this.sixthArg,
                    (AppViewModel) this.seventhArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Kind 3 also reads the slots in plain order. fourthArg must be an Alignment, both
                // fifthArg and sixthArg must be FormState, and seventhArg must be a
                // BadgeContentSlot.
                LayoutComposables.LayoutSection(
                    (HeaderModel) this.firstArg,
                    (NavigationHolder) this.secondArg,
                    (androidx.compose.ui.Modifier) this.thirdArg,
                    (androidx.compose.ui.Alignment) this.fourthArg,
                    (FormState) this.fifthArg,
                    (FormState) this.sixthArg,
                    (BadgeContentSlot) this.seventhArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 4: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                TeamCarousel.Content(
                    (String) this.firstArg,
                    (List) this.thirdArg,
                    (androidx.compose.ui.Modifier) this.fourthArg,
                    (Set) this.fifthArg,
                    (String) this.secondArg,
                    (Function0) this.sixthArg,
                    (kotlin.jvm.functions.Function1) this.seventhArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 5: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                DebugSectionKt.debugFlagItem(
                    (DebugViewModel) this.secondArg,
                    (DebugFlag) this.thirdArg,
                    (DebugFlag) this.fourthArg,
                    (PreviewState) this.fifthArg,
                    (ContentApiState) this.sixthArg,
                    (String) this.firstArg,
                    (kotlin.jvm.functions.Function1) this.seventhArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 6: {
                Composer $composer = (Composer) first;
                // This is the only branch that uses the value of second. Its int value is passed
                // unchanged as the flags, without the OR with 1 or the call to updateChangedFlags.
                int $changed = ((Number) second).intValue();
                // firstArg must be a ComposableLambdaImpl. It is the receiver for the static d
                // call, and the other six slots go through untyped, with seventhArg last.
                androidx.compose.runtime.internal.ComposableLambdaImpl receiver = (androidx.compose.runtime.internal.ComposableLambdaImpl) this.firstArg;
                Object p2 = this.seventhArg;
                // Here changedFlags is not treated as this call's own flags. It is boxed and
                // unboxed to an int that d takes ahead of the Composer and the flags read from
                // second.
                int absP4 = (Integer) this.changedFlags;
                return androidx.compose.runtime.internal.ComposableLambdaImpl.d(receiver, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, this.sixthArg, p2, absP4, $composer, $changed);
            }
            case 7: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SelriTiaContentKt.SelriTiaContent(
                    (String) this.firstArg,
                    (String) this.secondArg,
                    (List) this.fifthArg,
                    (String) this.thirdArg,
                    (List) this.sixthArg,
                    (androidx.compose.ui.Modifier.Companion) this.seventhArg,
                    (String) this.fourthArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 8: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                AmaScreenKt.PlaylistContent(
                    (MoreEvent) this.thirdArg,
                    (String) this.firstArg,
                    (String) this.secondArg,
                    (AmaListing) this.fourthArg,
                    (Function0) this.fifthArg,
                    (Function0) this.sixthArg,
                    (androidx.compose.ui.Modifier.Companion) this.seventhArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 9: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SettingsItem.Content(
                    (androidx.compose.ui.Modifier) this.sixthArg,
                    (String) this.firstArg,
                    (String) this.secondArg,
                    (Function0) this.seventhArg,
                    (String) this.thirdArg,
                    (String) this.fourthArg,
                    (String) this.fifthArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 10: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SwimlaneCarousel.SwimlaneCarousel(
                    (String) this.firstArg,
                    (String) this.secondArg,
                    (List) this.fourthArg,
                    (androidx.compose.ui.Modifier.Companion) this.seventhArg,
                    (SortOrder) this.fifthArg,
                    (String) this.thirdArg,
                    (kotlin.jvm.functions.Function1) this.sixthArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            // Reached by any kind other than 0 through 10, including negative values. No typed
            // constructor sets such a kind, so only the general constructor leads here.
            default: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The slots are read in plain order: the AudioPlayerUiState first, then five
                // Function0 callbacks, and the Modifier from seventhArg.
                AudioPlayerKt.AudioPlayer(
                    (AudioPlayerUiState) this.firstArg,
                    (Function0) this.secondArg,
                    (Function0) this.thirdArg,
                    (Function0) this.fourthArg,
                    (Function0) this.fifthArg,
                    (Function0) this.sixthArg,
                    (androidx.compose.ui.Modifier) this.seventhArg,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
        }
    }
}
