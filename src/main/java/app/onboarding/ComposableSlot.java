/*
 * A two-argument composable callback that re-invokes one of eight composable functions with
 * arguments captured at construction, chosen by kind. The six Object slots are untyped, and each
 * kind casts them to the types its target takes, so the same slot holds different things per kind.
 * The constructor used therefore has to put values where the chosen kind reads them. On invoke,
 * the first argument is the Composer, and the stored changedFlags with its low bit set go through
 * updateChangedFlags to become the call's mask. Every branch except kind 6 returns Unit.
 */
package app.onboarding;

import app.accessibility.OnboardingDimensions;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import appstart.AppStartState;

import app.common.Unit;

import app.screen.ElectionCountdownKt;

import countdownui.CountdownContent;

import app.ui.compose3.BeaconVodUiState;
import app.ui.compose3.EpisodeDetailsSectionKt;

import app.ui.form.FormFieldKt;
import app.ui.form.Tooltip;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import app.designsystem.layout.WindowInfo;

import app.listing.ListingData;

import feature.listing.ListingScreenContentKt;

import mainapp.MainAppKt;
import mainapp.MainAppState;

import app.videoplaylist.PlaylistState;
import playlist.VideoPlaylistKt;

import app.listing3.ListingStrategy;

import app.model.video.Video2;

public final class ComposableSlot implements Function2 {
    public final Object callback;
    public final int kind;
    public final Object modifier;
    /**
     * This is the mask recorded when the slot was built. Every branch except kind 6 ORs in 1 and
     * passes the result through updateChangedFlags.
     */
    public final int changedFlags;
    public final Object primary;
    public final Object quaternary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Each argument lands in the field of the same name. A caller must choose the kind whose casts
     * in invoke match what it stored, or the cast throws ClassCastException.
     */
    public ComposableSlot(Object primary, Object modifier, Object secondary, Object tertiary, Object quaternary, Object callback, int changedFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.modifier = modifier;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 forwards all six slots to OnboardingScreen in field order, with the
                // modifier second.
                OnboardingScreenKt.OnboardingScreen((OnboardingDimensions) this.primary, (Modifier) this.modifier, (Function2) this.secondary, (Function2) this.tertiary, (Function2) this.quaternary, (Function2) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Kinds 1 and 4 and the default branch unbox the second argument first, so there it
            // must be a non-null Integer.
            case 1:
                ((Integer) obj2).intValue();
                EpisodeDetailsSectionKt.EpisodeDetailsSection((Video2) this.primary, (BeaconVodUiState) this.modifier, (String) this.secondary, (Function0) this.tertiary, (Function0) this.quaternary, (Function1) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                // Here the modifier slot holds a WindowInfo and the secondary slot a
                // Modifier.Companion.
                VideoPlaylistKt.VideoPlaylist((PlaylistState) this.primary, (WindowInfo) this.modifier, (Modifier.Companion) this.secondary, (Function0) this.tertiary, (Function0) this.quaternary, (Function1) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                // Kind 3 passes the modifier fifth, after the three strings and the Function0 in
                // quaternary. This matches the String-first constructor.
                ElectionCountdownKt.electionCountdown((String) this.primary, (String) this.secondary, (String) this.tertiary, (Function0) this.quaternary, (Modifier) this.modifier, (CountdownContent) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj2).intValue();
                MainAppKt.MainApp((AppStartState) this.primary, (Integer) this.modifier, (Uri) this.secondary, (String) this.tertiary, (MainAppState) this.quaternary, (Function0) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                FormFieldKt.FieldContainer((String) this.primary, (String) this.secondary, (String) this.tertiary, (Tooltip) this.quaternary, (Modifier) this.modifier, (ComposableLambda) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Kind 6 neither sets the low bit nor calls updateChangedFlags. It hands the raw
                // changedFlags, the Composer and the incoming int to ComposableLambdaImpl.h, with
                // primary as the lambda, and returns whatever h returns.
                return ComposableLambdaImpl.h((ComposableLambdaImpl) this.primary, this.modifier, this.secondary, this.tertiary, this.quaternary, this.callback, this.changedFlags, composer, intValue);
            default:
                ((Integer) obj2).intValue();
                // The default branch serves kind 7 from the listing constructor. Here secondary
                // holds a Function2 and tertiary holds the ListingStrategy, so the slot meanings
                // differ from the other kinds.
                ListingScreenContentKt.ListingScreenContent((Modifier) this.modifier, (ListingData) this.primary, (ListingStrategy) this.tertiary, (Function1) this.quaternary, (Function1) this.callback, (Function2) this.secondary, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind at 7, which invoke handles in its default branch. It fills the slots exactly
     * where that branch reads them for ListingScreenContent.
     */
    public ComposableSlot(Modifier modifier, ListingData listingData, ListingStrategy listingStrategy, Function1 function1, Function1 function12, Function2 function2, int changedFlags) {
        this.kind = 7;
        this.modifier = modifier;
        this.primary = listingData;
        this.tertiary = listingStrategy;
        this.quaternary = function1;
        this.callback = function12;
        this.secondary = function2;
        this.changedFlags = changedFlags;
    }

    /**
     * String-first constructor for kinds that read three strings, such as 3 and 5. Here modifier
     * is typed as Modifier, which matches what those kinds cast it to.
     */
    public ComposableSlot(String primary, String secondary, String tertiary, Object quaternary, Modifier modifier, Object callback, int changedFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.modifier = modifier;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }
}
