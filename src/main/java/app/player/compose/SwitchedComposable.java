/*
 * Acts as a single Function2 that can replay any of thirty functions taking a Composer, picked by
 * the variant field, with three stored arguments and a stored changed mask. Each constructor fills
 * the three untyped slots in its own order, so a slot's name does not say what it holds; only the
 * case that reads it fixes its type. On invoke, the Composer comes from the first argument and the
 * Integer second argument is dereferenced but unused. Every case then ORs 1 into $changed, runs it
 * through updateChangedFlags and calls its target. A construction site must pair a variant with
 * objects of the types that case casts to, or invoke throws ClassCastException.
 */
package app.player.compose;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import activity.AppKillSwitchDialogKt;
import app.ui.amplitude.AmplitudeDebugScreenKt;
import app.ui.amplitude.ViewModelState;
import appupdate.UpdateInfo;
import app.article.ArticleScreenKt;
import app.accessibility.OnboardingComponentsKt;
import app.accessibility.OnboardingDimensions;
import app.ui.carousel.PodcastItemKt;
import catalog.Project;
import app.common.Unit;
import onboarding.beacon.components.BeaconOnboardingTermsAgreementKt;
import app.settings.debug.ContentApiSelectorKt;
import context.ContextManagerProviderKt;
import countdown.CountdownTarget;
import app.debug2.DebugSectionKt;
import app.debug2.DebugViewModel;
import deeplink.DeepLinkHandler;
import app.minotro.DesignMenuScreenKt;
import app.ui.dispatch.SellaLixScreenKt;
import app.screen.ElectionCountdownKt;
import brinerel.CardData;
import brinerel.TimeStateChips;
import app.layout.ExploreSectionsComponentKt;
import app.ui.feed.WatchScreenKt;
import app.ui.feed.WatchViewModel;
import app.feedback.AnimationController;
import account.forgotpassword.ForgotPasswordScreenKt;
import account.forgotpassword.ForgotPasswordViewModel;
import app.ui.form.FormFieldKt;
import app.ui.form.Tooltip;
import identity.User;
import navigation.NavEventHolder;
import app.compose4.ForgotPasswordNewPasswordKt;
import app.onboarding.NavigationEventHandler;
import app.onboarding.OnboardingScreenContentKt;
import feed.Podcast;
import app.profile2.ProfileScreenKt;
import root.AppState;
import app.ui3.BeaconAppKt;
import app.ui3.BeaconPrimaryNavKt;
import app.ui3.KillSwitch;
import app.ui3.OnboardingViewModel;
import app.navigation4.SettingsActionInvoker;
import state.StateHolder;
import onboarding.OnboardingStep;
import feature.onboarding.beacon.BeaconSubscriptionScreenKt;
import app.topic.Topic;
import app.sellalix.data.TvProviderInfo;
import app.ui.util.UiUtils;
import app.model.video.Video;
import app.videoplaylist.VideoPlaylistComposablesKt;
import app.videoplaylist.VideoPlaylistDimensions;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import android.net.Uri;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SwitchedComposable implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 28 each have a case, and any other value, negatives
     * included, falls to the default FieldLabel call.
     */
    public final int variant;
    /**
     * Untyped slot; despite the name it may hold a Function0, a List, a Video, a Uri, a String or
     * another argument, depending on variant.
     */
    public final Object $viewModel;
    /**
     * Untyped slot; it holds a Modifier in many variants but an OnboardingStep, a User, a String,
     * a List or a Function1 in others.
     */
    public final Object $modifier;
    /**
     * Untyped slot for the remaining argument; its type likewise depends only on the case that
     * reads it.
     */
    public final Object $content;
    /**
     * Final, so every invoke starts from the same mask and ORs 1 into a local copy rather than
     * into the field.
     */
    public final int $changed;

    /**
     * Order here is changed mask, variant, then $viewModel, $modifier, $content.
     */
    public SwitchedComposable(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.variant = i2;
        this.$viewModel = obj;
        this.$modifier = obj2;
        this.$content = obj3;
        this.$changed = i;
    }

    /**
     * Same leading pair as the first constructor, but the first object goes to $modifier and the
     * second to $viewModel, so the chosen overload changes what each slot holds.
     */
    public SwitchedComposable(int i, int i2, Object obj, Object obj2, Object obj3, boolean z) {
        this.variant = i2;
        this.$modifier = obj;
        this.$viewModel = obj2;
        this.$content = obj3;
        this.$changed = i;
    }

    /**
     * Mask and variant come last here; the first object lands in $content, the function in
     * $viewModel and the Modifier in $modifier.
     */
    public SwitchedComposable(Object obj, Function0 nodeFactory, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.$content = obj;
        this.$viewModel = nodeFactory;
        this.$modifier = modifier;
        this.$changed = i;
    }

    /**
     * The objects fill $modifier and then $content, and the Function0 goes into $viewModel.
     */
    public SwitchedComposable(Object obj, Object obj2, Function0 nodeFactory, int i, int i2) {
        // The trailing ints are the changed mask then the variant; both are int, so swapping them
        // at a call site still compiles.
        this.variant = i2;
        this.$modifier = obj;
        this.$content = obj2;
        this.$viewModel = nodeFactory;
        this.$changed = i;
    }

    /**
     * The first object fills $viewModel, the second $content, and the Modifier goes into
     * $modifier.
     */
    public SwitchedComposable(Object obj, Object obj2, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.$viewModel = obj;
        this.$content = obj2;
        this.$modifier = modifier;
        this.$changed = i;
    }

    /**
     * The Integer is dereferenced through getClass or intValue, so a null throws
     * NullPointerException; its value is otherwise ignored. For example a stored mask of 6 (binary
     * 110) becomes 7 before normalization, while an odd mask such as 5 stays 5.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // A non-Composer first argument throws ClassCastException here, before any branch runs.
        Composer composer = (Composer) obj;
        // A null passes this cast and fails only at the dereference inside the chosen case.
        Integer force = (Integer) obj2;
        // Cases read the slots in different orders, so each cast below is the only record of what
        // a slot holds for that variant.
        switch (i) {
            // $viewModel supplies the Function0 passed first, then $modifier and $content follow
            // as Modifier and Function2.
            case 0: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Modifier modifier = (Modifier) this.$modifier;
                Function2 content = (Function2) this.$content;
                BreatheComponents.breatheFooter((Function0) this.$viewModel, modifier, content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // $content is the TvProviderInfo passed first, ahead of the Function0 from $viewModel
            // and the Modifier.
            case 1: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 nodeFactory = (Function0) this.$viewModel;
                Modifier modifier = (Modifier) this.$modifier;
                SellaLixScreenKt.TvProviderItem((TvProviderInfo) this.$content, nodeFactory, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Here the Modifier from $modifier goes first, then the Podcast from $content and the
            // Function0 from $viewModel.
            case 2: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Podcast podcast = (Podcast) this.$content;
                Function0 nodeFactory = (Function0) this.$viewModel;
                PodcastItemKt.MicroPodcastItem((Modifier) this.$modifier, podcast, nodeFactory, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // $content must be a Function1 and is passed second, between the step and the
            // Function0.
            case 3: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // Here $modifier carries the OnboardingStep and $viewModel a Function0, so the
                // field names do not match their contents.
                OnboardingScreenContentKt.onboardingCardFront((OnboardingStep) this.$modifier, (Function1) this.$content, (Function0) this.$viewModel, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Step from $viewModel, OnboardingDimensions from $modifier and AnimationController
            // from $content, in that argument order.
            case 4: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                OnboardingScreenContentKt.onboardingIconContent((OnboardingStep) this.$viewModel, (OnboardingDimensions) this.$modifier, (AnimationController) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // The List from $viewModel and the String from $content precede the Modifier, which
            // comes last here.
            case 5: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                BeaconSubscriptionScreenKt.BenefitsSection((List) this.$viewModel, (String) this.$content, (Modifier) this.$modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // $viewModel and $content are both cast to Function0 and $viewModel's goes first, so
            // only construction order keeps them apart.
            case 6: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 nodeFactory = (Function0) this.$content;
                Modifier modifier = (Modifier) this.$modifier;
                BeaconOnboardingTermsAgreementKt.beaconOnboardingTermsAgreement((Function0) this.$viewModel, nodeFactory, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Takes no Modifier: Video from $viewModel, List from $modifier, LazyListState from
            // $content.
            case 7: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                VideoPlaylistComposablesKt.scrollToCurrentVideo((Video) this.$viewModel, (List) this.$modifier, (LazyListState) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Video from $viewModel, VideoPlaylistDimensions from $content, then the Modifier
            // last.
            case 8: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                VideoPlaylistDimensions dimensions = (VideoPlaylistDimensions) this.$content;
                Modifier modifier = (Modifier) this.$modifier;
                VideoPlaylistComposablesKt.videoDescription((Video) this.$viewModel, dimensions, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // $modifier and $content both hold Strings and are passed in that order after the
            // CountdownTarget; a swap would still pass the casts.
            case 9: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ElectionCountdownKt.countdownOrExpired((CountdownTarget) this.$viewModel, (String) this.$modifier, (String) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // $viewModel must be exactly Modifier.Companion, not a chained Modifier, or the cast
            // fails; the String and CountdownTarget follow from $modifier and $content.
            case 10: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                String label = (String) this.$modifier;
                CountdownTarget target = (CountdownTarget) this.$content;
                ElectionCountdownKt.countdownContent((Modifier.Companion) this.$viewModel, label, target, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Modifier from $modifier first, then the WatchViewModel from $viewModel and the
            // NavigationEventHandler from $content.
            case 11: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                NavigationEventHandler handler = (NavigationEventHandler) this.$content;
                WatchScreenKt.WatchScreen((Modifier) this.$modifier, (WatchViewModel) this.$viewModel, handler, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // $content must be a ComposableLambda specifically, not just any Function2, for this
            // cast to pass.
            case 12: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                OnboardingComponentsKt.OnboardingCard((OnboardingDimensions) this.$viewModel, (Modifier) this.$modifier, (ComposableLambda) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Uri from $viewModel, AppState from $content, then the Modifier from $modifier.
            case 13: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                DeepLinkHandler.handleDeepLink((Uri) this.$viewModel, (AppState) this.$content, (Modifier) this.$modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Modifier.Companion from $viewModel, the ForgotPasswordViewModel from $modifier and
            // the invoker from $content.
            case 14: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SettingsActionInvoker invoker = (SettingsActionInvoker) this.$content;
                ForgotPasswordScreenKt.ForgotPasswordScreen((Modifier.Companion) this.$viewModel, (ForgotPasswordViewModel) this.$modifier, invoker, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // No Modifier here; the slots pass straight through in $viewModel, $modifier, $content
            // order.
            case 15: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ContextManagerProviderKt.observeState((androidx.lifecycle.B) this.$viewModel, (StateHolder) this.$modifier, (Function1) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // The Modifier.Companion sits in $content and goes last, after the CardData and the
            // String from $modifier.
            case 16: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                TimeStateChips.TimeStateChip((CardData) this.$viewModel, (String) this.$modifier, (Modifier.Companion) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // The invoker read from $content is passed third.
            case 17: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SettingsActionInvoker invoker = (SettingsActionInvoker) this.$content;
                // $modifier holds the User and $viewModel a Function0.
                ProfileScreenKt.ProfileContent((User) this.$modifier, (Function0) this.$viewModel, invoker, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Modifier.Companion in $viewModel, DebugViewModel in $modifier, Function1 in
            // $content.
            case 18: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                DebugViewModel debugViewModel = (DebugViewModel) this.$modifier;
                Function1 onChange = (Function1) this.$content;
                DebugSectionKt.debugSection((Modifier.Companion) this.$viewModel, debugViewModel, onChange, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Same slot layout as case 1: the Topic from $content first, then the Function0 and
            // the Modifier.
            case 19: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function0 nodeFactory = (Function0) this.$viewModel;
                Modifier modifier = (Modifier) this.$modifier;
                ExploreSectionsComponentKt.ExploreSectionCard((Topic) this.$content, nodeFactory, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Modifier first from $modifier, then the invoker from $viewModel and the
            // ViewModelState from $content.
            case 20: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SettingsActionInvoker invoker = (SettingsActionInvoker) this.$viewModel;
                ViewModelState viewModelState = (ViewModelState) this.$content;
                AmplitudeDebugScreenKt.AmplitudeDebugScreen((Modifier) this.$modifier, invoker, viewModelState, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // AppState from $viewModel, Modifier from $modifier, OnboardingViewModel from
            // $content.
            case 21: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                BeaconAppKt.BeaconApp((AppState) this.$viewModel, (Modifier) this.$modifier, (OnboardingViewModel) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // The Function1 lives in $modifier and the Modifier.Companion in $content, which is
            // passed last.
            case 22: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function1 onNavigate = (Function1) this.$modifier;
                Modifier.Companion companion = (Modifier.Companion) this.$content;
                BeaconPrimaryNavKt.BeaconPrimaryNav((NavEventHolder) this.$viewModel, onNavigate, companion, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // $modifier is cast to Integer, so a null there passes the cast and reaches
            // ContentApiSelector as null.
            case 23: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ContentApiSelectorKt.ContentApiSelector((List) this.$viewModel, (Integer) this.$modifier, (Function1) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // The KillSwitch from $modifier is passed first, ahead of the Function0 from
            // $viewModel and the Function1 from $content.
            case 24: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                AppKillSwitchDialogKt.AppKillSwitchDialog((KillSwitch) this.$modifier, (Function0) this.$viewModel, (Function1) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Project, List and Function1 come from $viewModel, $modifier and $content in that
            // order, with no Modifier.
            case 25: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                DesignMenuScreenKt.ProjectHeader((Project) this.$viewModel, (List) this.$modifier, (Function1) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Modifier.Companion in $viewModel, the invoker in $modifier, the Function1 in
            // $content.
            case 26: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                SettingsActionInvoker invoker = (SettingsActionInvoker) this.$modifier;
                Function1 callback = (Function1) this.$content;
                ArticleScreenKt.ArticleScreen((Modifier.Companion) this.$viewModel, invoker, callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // The UpdateInfo read from $modifier is passed first.
            case 27: {
                force.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                // Both callbacks are Function0, so their order rests only on $viewModel being
                // passed before $content; a swap at construction still passes the casts.
                UiUtils.flexibleUpdateListener((UpdateInfo) this.$modifier, (Function0) this.$viewModel, (Function0) this.$content, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // String from $viewModel, Function1 from $modifier, and the Modifier.Companion from
            // $content last.
            case 28: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                Function1 onChange = (Function1) this.$modifier;
                Modifier.Companion companion = (Modifier.Companion) this.$content;
                ForgotPasswordNewPasswordKt.ForgotPasswordNewPasswordContent((String) this.$viewModel, onChange, companion, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached for every variant outside 0 to 28; Strings come from $viewModel and
            // $modifier and a Tooltip from $content.
            default: {
                force.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                String text = (String) this.$modifier;
                Tooltip tooltip = (Tooltip) this.$content;
                FormFieldKt.FieldLabel((String) this.$viewModel, text, tooltip, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
