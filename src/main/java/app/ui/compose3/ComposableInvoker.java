/*
 * Packs the arguments of one composable call into five untyped slots, plus a kind tag and a
 * changed-flags word, so that a single Function2 of composer and changed value can later make that
 * call again. The constructors only store values, and every field is final, so an instance never
 * changes after construction. invoke switches on kind, casts each slot to the type the chosen
 * composable expects, and calls it with the supplied Composer; there are eighteen numbered kinds
 * and a default branch. The slot names do not describe their contents: which slot holds a
 * modifier, a string or a lambda differs per kind, so a constructor and the case it feeds must
 * agree slot by slot. Most kinds return Unit.INSTANCE after the call, while kinds 10 and 11 return
 * whatever their callee returns.
 */
package app.ui.compose3;

import kotlin.Unit;

import app.model.video.Video2;

import app.navigation4.NavControllerAction;
import app.navigation4.NavGraphAction;
import app.navigation4.SettingsActionInvoker;

import app.webview.EmbeddedWebViewKt;
import app.webview.WebViewScreenKt;

import app.videoplaylist.VideoPlaylistComposablesKt;

import app.image.ImageKt;
import app.image.Painter;

import app.deeplink.ui.DeepLinkComposablesKt;

import app.player.video.PlayerComposablesKt;

import app.navigation.NavController;

import app.deeplink.DeepLinkResolver;

import app.onboarding.NavigationEventHandler;

import app.auth3.LoginViewModel;
import app.auth3.LoginScreenKt;

import app.profile2.ProfileScreenKt;
import app.profile2.ProfileViewModel;

import app.minotro.DesignMenuScreenKt;

import app.settings.minotro.DesignMenuState;

import app.ui.button2.SecondaryButtons;

import app.consent.compose.ElectionCalendarComponents;
import app.consent.compose.HeroKt;

import app.model.Hero;
import app.model.Announcement;

import app.designsystem.layout.WindowInfo;

import app.announcement.AnnouncementBannerKt;

import app.compose.singletons2.ListenCardDimensions;
import app.compose.singletons2.ListenCardProgramSection;
import app.compose.singletons2.ListenScreenKt;

import app.audio.AudioStreams;

import app.credentials.TuneInStreamIds;

import app.wordpress.model.PostNode;

import app.listing3.ListingStrategy;

import app.listing.component.ListingHero;

import android.net.Uri;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.TextStyle;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function1;

public final class ComposableInvoker implements kotlin.jvm.functions.Function2 {
    /**
     * One of five untyped argument slots, along with modifier, primary, text and callback; its
     * runtime type depends on kind, for example a CardContentLambda for kind 0 but an AudioStreams
     * for kind 17.
     */
    public final Object content;
    /**
     * Selects the case in invoke: values 0 to 17 each have their own case, and any other value,
     * negative ones included, falls to the ListingHero.Content branch.
     */
    public final int kind;
    public final Object modifier;
    public final Object primary;
    public final Object text;
    public final Object callback;
    /**
     * Changed-flags word captured with the arguments; most cases set its lowest bit before passing
     * it on, but kinds 10 and 11 pass it unchanged.
     */
    public final int changedFlags;

    /**
     * Kind 9 form: the String passed as modifier becomes the third argument of
     * SecondaryOutlinedButton and the Modifier passed as content becomes the fourth, so slot names
     * and contents do not line up here.
     */
    public ComposableInvoker(kotlin.jvm.functions.Function0 primary, String text, String modifier, Modifier content, Integer callback,
            int changedFlags) {
        this.kind = 9;
        this.primary = primary;
        this.text = text;
        this.modifier = modifier;
        this.content = content;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 17 form: each value goes into the slot that case 17 reads, in the same order
     * ListenScreen takes its parameters, with the String last.
     */
    public ComposableInvoker(PaddingValues modifier, AudioStreams content, kotlin.jvm.functions.Function2 primary, TuneInStreamIds callback,
            String text, int changedFlags) {
        this.kind = 17;
        this.modifier = modifier;
        this.content = content;
        this.primary = primary;
        this.callback = callback;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 2, the web view screen. Here content must be a kotlin.jvm.functions.Function2, because case 2 casts it to
     * one.
     */
    public ComposableInvoker(Modifier modifier, String text, kotlin.jvm.functions.Function0 primary, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 callback,
            int changedFlags) {
        this.kind = 2;
        this.modifier = modifier;
        this.text = text;
        this.primary = primary;
        this.content = content;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 15 form: the Modifier.Companion goes into text and the FocusRequester into callback,
     * matching the casts in case 15.
     */
    public ComposableInvoker(Announcement modifier, kotlin.jvm.functions.Function0 primary, Function1 content, Modifier.Companion text,
            FocusRequester callback, int changedFlags) {
        this.kind = 15;
        this.modifier = modifier;
        this.primary = primary;
        this.content = content;
        this.text = text;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * General form, where the caller supplies kind; the shown code does not check the slot types
     * against that kind, so a mismatch surfaces as a ClassCastException only when invoke runs.
     * Example: passing (modifier, painter, "label", alignment, contentScale, flags, 4) feeds case
     * 4, which calls ImageKt.Image with the Modifier first.
     */
    public ComposableInvoker(Object modifier, Object content, Object text, Object primary, Object callback,
            int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
        this.text = text;
        this.primary = primary;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Same as the general form but with text first. When the first argument's static type is
     * String, Java picks this overload over the Object one, so the string lands in text rather
     * than modifier; this matters for case 13, which reads a String from both slots and passes
     * text first.
     */
    public ComposableInvoker(String text, Object modifier, Object content, Object primary, Object callback,
            int changedFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.content = content;
        this.primary = primary;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    // Each kind forwards the stored arguments to a different composable function.
    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // Casts happen only here, at call time: a null slot passes through as null, while a slot
        // of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    // The incoming changed value is only unboxed, so a null or non-Integer value
                    // fails at that step; its number is otherwise ignored in favour of the stored
                    // changedFlags.
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).intValue();
                    // ORing in 1 sets the lowest bit before updateChangedFlags adjusts the word;
                    // for example, a stored 6 becomes 7, while an odd value such as 7 stays 7.
                    // Every case except 10 and 11 repeats this step.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    // The Video2 comes from modifier and the CardContentLambda from content,
                    // followed by text and the two Function0 actions from primary and callback.
                    BorderedBoxContent.BorderedBox((Video2) this.modifier, (CardContentLambda) this.content,
                            (String) this.text, (kotlin.jvm.functions.Function0) this.primary, (kotlin.jvm.functions.Function0) this.callback, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    kotlin.jvm.functions.Function0 primaryAction = (kotlin.jvm.functions.Function0) this.primary;
                    kotlin.jvm.functions.Function0 callbackAction = (kotlin.jvm.functions.Function0) this.callback;
                    // The String in text is the first argument and the Modifier in modifier the
                    // second; content must be a Function1 here, whereas kind 2 needs a Function2
                    // in the same slot.
                    EmbeddedWebViewKt.EmbeddedWebView((String) this.text, (Modifier) this.modifier,
                            (Function1) this.content, primaryAction, callbackAction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    String string = (String) this.text;
                    kotlin.jvm.functions.Function2 contentLambda = (kotlin.jvm.functions.Function2) this.content;
                    kotlin.jvm.functions.Function0 callbackAction = (kotlin.jvm.functions.Function0) this.callback;
                    // The Modifier comes before the String here, the reverse of the
                    // EmbeddedWebView call in kind 1.
                    WebViewScreenKt.WebViewScreen((Modifier) this.modifier, string, (kotlin.jvm.functions.Function0) this.primary,
                            contentLambda, callbackAction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    ComposableLambda primaryLambda = (ComposableLambda) this.primary;
                    Function1 callbackFunction = (Function1) this.callback;
                    // Content, text and primary must all hold ComposableLambda instances and
                    // modifier the LazyListState; only callback is a plain Function1.
                    VideoPlaylistComposablesKt.videoPlaylistLayout((LazyListState) this.modifier,
                            (ComposableLambda) this.content, (ComposableLambda) this.text, primaryLambda,
                            callbackFunction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    Painter painter = (Painter) this.content;
                    Alignment alignment = (Alignment) this.primary;
                    ContentScale contentScale = (ContentScale) this.callback;
                    // The Painter comes from content and the String from text, while the Alignment
                    // and ContentScale come from primary and callback.
                    ImageKt.Image((Modifier) this.modifier, painter, (String) this.text, alignment, contentScale,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    Function1 primaryFunction = (Function1) this.primary;
                    Function1 callbackFunction = (Function1) this.callback;
                    // NavController from modifier and Uri from content; the DeepLinkResolver sits
                    // in text, so a constructor for this kind must put it there and not a String.
                    DeepLinkComposablesKt.DeepLinkHandler((NavController) this.modifier, (Uri) this.content,
                            (DeepLinkResolver) this.text, primaryFunction, callbackFunction, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    NavigationEventHandler navigationEventHandler = (NavigationEventHandler) this.text;
                    SettingsActionInvoker primaryAction = (SettingsActionInvoker) this.primary;
                    SettingsActionInvoker callbackAction = (SettingsActionInvoker) this.callback;
                    // The cast requires the Modifier.Companion object itself in modifier, so any
                    // other Modifier chain stored there throws when this case runs; kinds 7 and 8
                    // share this rule.
                    LoginScreenKt.LoginScreen((Modifier.Companion) this.modifier, (LoginViewModel) this.content,
                            navigationEventHandler, primaryAction, callbackAction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    SettingsActionInvoker settingsActionInvoker = (SettingsActionInvoker) this.text;
                    NavControllerAction navControllerAction = (NavControllerAction) this.primary;
                    SettingsActionInvoker callbackAction = (SettingsActionInvoker) this.callback;
                    // Same layout as kind 6, except that text holds a SettingsActionInvoker and
                    // primary a NavControllerAction.
                    ProfileScreenKt.ProfileScreen((Modifier.Companion) this.modifier,
                            (ProfileViewModel) this.content, settingsActionInvoker, navControllerAction,
                            callbackAction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    NavGraphAction navGraphAction = (NavGraphAction) this.primary;
                    SettingsActionInvoker callbackAction = (SettingsActionInvoker) this.callback;
                    // Text holds a Function1 here and is passed third, after the DesignMenuState
                    // from content.
                    DesignMenuScreenKt.DesignMenuScreen((Modifier.Companion) this.modifier,
                            (DesignMenuState) this.content, (Function1) this.text, navGraphAction, callbackAction,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    String string = (String) this.modifier;
                    Modifier modifierValue = (Modifier) this.content;
                    Integer number = (Integer) this.callback;
                    // The Integer in callback may be null, since the kind 9 constructor takes a
                    // boxed Integer and casting null keeps it null.
                    SecondaryButtons.SecondaryOutlinedButton((kotlin.jvm.functions.Function0) this.primary, (String) this.text, string,
                            modifierValue, number, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    Composer composer = (Composer) composerObject;
                    // Kinds 10 and 11 do not touch changedFlags. They pass both it and the
                    // incoming changed value straight to the callee and return its result instead
                    // of Unit.INSTANCE.
                    int intValue = (Integer) changed;
                    FiniteAnimationSpec animationSpec = (FiniteAnimationSpec) this.callback;
                    int flags = this.changedFlags;
                    // Text and primary are passed as plain Objects with no cast, so any type
                    // reaches the callee unchecked at this point.
                    return TransitionKt.b((Transition) this.modifier,
                            (Transition.TransitionAnimationState) this.content, this.text, this.primary,
                            animationSpec, flags, composer, intValue);
                }
            case 11:
                {
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) changed;
                    ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.modifier;
                    Object callbackValue = this.callback;
                    int flags = this.changedFlags;
                    // Only modifier is cast; content, text, primary and callback pass through as
                    // Objects, followed by the stored flags and the incoming changed int.
                    return ComposableLambdaImpl.o(lambda, this.content, this.text, this.primary, callbackValue,
                            flags, composer, intValue);
                }
            case 12:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    kotlin.jvm.functions.Function2 primaryLambda = (kotlin.jvm.functions.Function2) this.primary;
                    kotlin.jvm.functions.Function2 callbackLambda = (kotlin.jvm.functions.Function2) this.callback;
                    // ExoPlayer from modifier, Modifier from content and a Function1 from text,
                    // then two Function2 values from primary and callback.
                    PlayerComposablesKt.VideoPlayer((ExoPlayer) this.modifier, (Modifier) this.content,
                            (Function1) this.text, primaryLambda, callbackLambda, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    Function1 primaryFunction = (Function1) this.primary;
                    Modifier modifierValue = (Modifier) this.callback;
                    // Text is passed before modifier, so raceSlot's first String comes from text
                    // and its second from modifier; swapping them at construction swaps them here.
                    ElectionCalendarComponents.raceSlot((String) this.text, (String) this.modifier,
                            (TextStyle) this.content, primaryFunction, modifierValue, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    Function1 onHeroClick = (Function1) this.primary;
                    Function1 callbackFunction = (Function1) this.callback;
                    // The Modifier sits in text and is passed third, after the Hero from modifier
                    // and the WindowInfo from content.
                    HeroKt.heroPackage((Hero) this.modifier, (WindowInfo) this.content, (Modifier) this.text,
                            onHeroClick, callbackFunction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    Modifier.Companion companion = (Modifier.Companion) this.text;
                    FocusRequester focusRequester = (FocusRequester) this.callback;
                    AnnouncementBannerKt.AnnouncementBanner((Announcement) this.modifier, (kotlin.jvm.functions.Function0) this.primary,
                            (Function1) this.content, companion, focusRequester, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    ListenCardDimensions dimensions = (ListenCardDimensions) this.modifier;
                    String string = (String) this.text;
                    String primaryString = (String) this.primary;
                    ComposableLambda callbackLambda = (ComposableLambda) this.callback;
                    // Content supplies the Modifier as the second argument, and the two Strings
                    // follow in the order text, then primary.
                    ListenCardProgramSection.ProgramSection(dimensions, (Modifier) this.content, string,
                            primaryString, callbackLambda, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    ListenScreenKt.ListenScreen((PaddingValues) this.modifier, (AudioStreams) this.content,
                            (kotlin.jvm.functions.Function2) this.primary, (TuneInStreamIds) this.callback, (String) this.text, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    ((Integer) changed).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                    // Reached for every kind above 17 or below 0; both primary and callback must
                    // hold Modifier instances here, and the String in text is passed first.
                    ListingHero.Content((String) this.text, (PostNode) this.modifier,
                            (ListingStrategy) this.content, (Modifier) this.primary, (Modifier) this.callback,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
