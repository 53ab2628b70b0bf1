/*
 * Provides one two-argument function object whose body is chosen by `kind` at construction, with
 * each branch casting its single `captured` value to the type that branch expects. Most branches
 * are composable content lambdas: p1 is the Composer and p2 the changed-flags int, and each either
 * skips or emits its UI, wrapped in trace events while tracing is on. The other branches do four
 * different jobs. One finds a character and returns its position, one refreshes play/pause flags
 * on player events, one logs a stream choice and starts guide collection, and one folds over
 * coroutine context elements. A mismatch between kind and the runtime type of captured or the
 * arguments fails with ClassCastException at the first cast.
 */
package rail

import app.designsystem.color.ColorScheme2Defaults
import app.designsystem.theme.BeaconSpacing
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.ColorRoles
import app.media.MediaInfo
import app.media.PlaybackInitiator
import app.media.PlaybackSource
import app.media.AudioItem
import app.audio.Program
import app.audio.Stream
import app.common.EmptyExtras
import listen.playback.GuideFlowCollector
import listen.playback.ListenViewModel
import app.model.MoreEvent
import app.model.AmaStatus
import app.player.VideoConnection
import app.player.VideoPlayer
import app.player.state.PlayPauseFlags
import app.player.util.PlayerUtils
import show.Show
import compose.scene.ActionLambda
import app.ui.anim.FlipCardUpdate
import app.badge.BadgeType
import app.ui.button2.SecondaryButtons
import app.ui.header2.HeaderComponentKt2
import app.ui.content.ContentComposableSingletons
import app.ui.content.Section
import ui.accordion.ExpandableState
import ralvalix.VideoPlaylistItem
import app.topic.Topic
import app.util.MediaStrings
import app.model.SmallRailUiModel
import app.navigation4.SettingsActionInvoker
import app.shorts.pager.SwitchLambda
import app.ui.component.AsyncImageOrDrawable
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.animation.AnimatedContentKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.lifecycle.viewModelScope
import kotlin.Pair
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch

/**
 * Holds the single captured value and the branch selector, and neither changes after construction;
 * any kind outside 0 to 12 falls to the coroutine-context fold, so captured must then be a
 * SafeCollector.
 */
class ImageFetcher(
    val captured: Any?,
    val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * Returns Unit from the composable and callback branches, a Pair or null from kind 4, and an
     * Int from the fold branch, so callers must know which kind they hold before using the result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The low two bits of the flags equal to 2 mean the arguments are unchanged and
                // skipping is allowed; for example flags 2 give false and the composer may skip,
                // while flags 3 give true and the body runs.
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    // Trace start and end are both guarded by the same check, so a span is opened
                    // only when it will also be closed.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            936505626,
                            intValue,
                            -1,
                            "com.eltevio.android.core.ui.component.rail.SmallRailCarousel.<anonymous>.<anonymous>.<anonymous> (SmallRailCarousel.kt:53)"
                        )
                    }
                    // The first composition finds the slot empty and stores a new SwitchLambda(5);
                    // later recompositions reuse that stored instance, so the event callback keeps
                    // the same identity and does not by itself force the rail item to recompose.
                    val event: Function1<Any?, Unit> = composer.rememberedValue().let { value ->
                        if (value === Composer.Empty) {
                            SwitchLambda(5).also { composer.updateRememberedValue(it) }
                        } else {
                            value
                        } as Function1<Any?, Unit>
                    }
                    // Renders the rail item from the captured SmallRailUiModel, passing the
                    // remembered callback as its event handler.
                    StateUpdateLambda.render(null, captured as SmallRailUiModel, null, event, composer, 3072, 5)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping still has to advance the composer past this group so the slot table
                    // stays aligned with the next sibling.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            681729025,
                            intValue,
                            -1,
                            "com.eltevio.android.feature.sle.component.LoadMoreFooter.<anonymous> (MoreEventSection.kt:111)"
                        )
                    }
                    // Starts from full width so the load-more button spans the footer before
                    // padding is applied.
                    val fullWidth: Modifier = SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0F, 1, null)
                    val spacingLocal: ProvidableCompositionLocal<*> = BeaconTheme.LocalSpacing
                    val spacing: BeaconSpacing = composer.consume(spacingLocal) as BeaconSpacing
                    // Only the top edge gets sectionSpacing here; start, end and bottom stay at
                    // zero, which separates the footer from the list above it.
                    val modifier: Modifier = PaddingKt.`padding_qDBjuR0$default`(fullWidth, 0.0F, spacing.sectionSpacing, 0.0F, 0.0F, 13, null)
                    val spacing2: BeaconSpacing = composer.consume(spacingLocal) as BeaconSpacing
                    // Adds the theme's horizontal padding on both sides with no vertical padding,
                    // on top of the top spacing already in the chain.
                    val modifier2: Modifier = PaddingKt.`padding_VpY3zN4$default`(modifier, spacing2.horizontalPadding, 0.0F, 2, null)
                    // The button label is looked up from resources on each composition, so it
                    // follows the current locale.
                    val stringResource: String = StringResources_androidKt.stringResource(2131952850, composer, 0)
                    // The captured action becomes the click handler, and the fixed id string lets
                    // UI tests find the button.
                    SecondaryButtons.secondaryButton(captured as ActionLambda, stringResource, "load-more-button-id", modifier2, 2131231414, composer, 384)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1997195380,
                            intValue,
                            -1,
                            "com.eltevio.android.feature.sle.component.EventVideoItem.<anonymous> (MoreEventSection.kt:72)"
                        )
                    }
                    val companion: Modifier = Modifier.Companion
                    val spacing: BeaconSpacing = composer.consume(BeaconTheme.LocalSpacing) as BeaconSpacing
                    // Insets the playlist row horizontally by the theme spacing; vertical padding
                    // stays at zero.
                    val modifier: Modifier = PaddingKt.`padding_VpY3zN4$default`(companion, spacing.horizontalPadding, 0.0F, 2, null)
                    val item: MoreEvent = captured as MoreEvent
                    val id: String = item.eventId
                    // Playing takes priority over live: an item both playing and live shows
                    // PLAYING, a live item not playing shows LIVE, and every other item shows its
                    // DURATION badge.
                    val badgeType: BadgeType = if (item.isPlaying) {
                        BadgeType.PLAYING
                    } else if (item.eventType == AmaStatus.LIVE) {
                        BadgeType.LIVE
                    } else {
                        BadgeType.DURATION
                    }
                    val colors: ColorRoles = composer.consume(BeaconTheme.LocalColors) as ColorRoles
                    // Reads the tertiary text color from the theme on each composition, so a theme
                    // change recolors the row.
                    val tertiary: Long = colors.getTextTertiary()
                    val duration: String = item.duration
                    // Renders the row from the event's title, date, thumbnail and duration, with
                    // the chosen badge and the event id.
                    VideoPlaylistItem.render(
                        item.title,
                        item.date,
                        item.thumbnail,
                        duration,
                        badgeType,
                        id,
                        modifier,
                        tertiary,
                        null,
                        composer,
                        0,
                        256
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -672137765,
                            intValue,
                            -1,
                            "com.eltevio.android.feature.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:174)"
                        )
                    }
                    var modifierA: Modifier = Modifier.Companion
                    // The test tag is applied first and the focus requester is chained after it,
                    // so both act on the same header logo node.
                    modifierA = TestTagKt.testTag(modifierA, "msnow_header_icon")
                    // Attaching the captured FocusRequester lets the owning screen move focus onto
                    // the header logo.
                    val modifier: Modifier = FocusRequesterModifierKt.focusRequester(modifierA, captured as FocusRequester)
                    HeaderComponentKt2.headerLogo(modifier, "MS NOW logo", false, composer, 48, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val charSequence = p1 as CharSequence
                val intValue = p2 as Int
                val chars = captured as CharArray
                // Searches case-sensitively from the start index in p2 for any of the captured
                // characters.
                val indexOfChar = charSequence.indexOfAny(chars, intValue, false)
                // Returns null when no delimiter occurs at or after the start; otherwise returns
                // the index and a match length of 1, since every delimiter is one character; for
                // example "a,b" with ',' from index 0 gives (1, 1).
                return if (indexOfChar < 0) {
                    null
                } else {
                    Pair(indexOfChar, 1)
                }
            }

            5 -> {
                val player = p1 as VideoPlayer
                val connection = p2 as VideoConnection
                // Only these event codes trigger a refresh; any other event leaves both flags
                // holding their previous values.
                val eventFilter = intArrayOf(4, 5, 13)
                if (connection.events.containsAny(eventFilter)) {
                    val showPlay: Boolean = PlayerUtils.isPlayVisible(player, true)
                    val flags = captured as PlayPauseFlags
                    // Writing into the captured state holders is what makes observers of the
                    // play/pause flags update.
                    flags.showPlay.value = showPlay
                    flags.playPauseEnabled.value = PlayerUtils.isPlayPauseEnabled(player)
                }
                return Unit
            }

            6 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -982709583,
                            intValue,
                            -1,
                            "com.eltevio.android.feature.listen.ui.ListenCardItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ListenCardItem.kt:91)"
                        )
                    }
                    AsyncImageOrDrawable.show(null, (captured as Program).artwork, null, "program artwork", 0.0F, null, composer, 24576, 109)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                val stream = p1 as Stream
                val isNow = p2 as Boolean
                val viewModel = captured as ListenViewModel
                val program = stream.program
                // A stream without a program yields a null title and passes null artwork to the
                // formatter.
                val txtTitle = program?.title
                val artworkText = MediaStrings.format(program?.artwork)
                val station = stream.station
                val guideId = stream.guideId
                // Analytics are recorded only when the flag in p2 is false; when it is true the
                // stream still starts but no audio-initiated item is tracked.
                if (!isNow) {
                    // A missing program title is tracked as an empty string rather than null.
                    viewModel.analyticsTracker.track(
                        AudioItem(
                            PlaybackInitiator.AUDIO_INITIATED,
                            MediaInfo(
                                guideId,
                                null,
                                station,
                                null,
                                0.0,
                                txtTitle ?: "",
                                PlaybackSource.Default,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                artworkText,
                                16282
                            ),
                            EmptyExtras.INSTANCE
                        )
                    )
                }
                // The collector gets the stream's play URL, guide id, title, station and artwork
                // text, plus the view model and the stream itself.
                val handleGuideAction =
                    GuideFlowCollector(stream.playUrl, guideId, txtTitle, station, artworkText, viewModel, stream, null)
                // Launching in the view model scope means the work is cancelled when the view
                // model is cleared; this call returns at once without waiting for it.
                viewModel.viewModelScope.launch(block = handleGuideAction)
                return Unit
            }

            8 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -288078710,
                            intValue,
                            -1,
                            "com.eltevio.android.core.ui.component.topic.TopicMenuItem.<anonymous> (TopicMenuItem.kt:83)"
                        )
                    }
                    // Shows the captured topic's name, leaving every styling argument at its
                    // default.
                    TextKt.Text(
                        (captured as Topic).name,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -945923646,
                            intValue,
                            -1,
                            "com.eltevio.android.core.ui.component.topic.ShowMenuItem.<anonymous> (TopicMenuItem.kt:53)"
                        )
                    }
                    // Shows the captured show's name with default text styling.
                    TextKt.Text(
                        (captured as Show).name,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            694234377,
                            intValue,
                            -1,
                            "com.eltevio.android.core.ui.component.topic.TopicAccordionHeader.<anonymous>.<anonymous> (TopicModalDrawer.kt:577)"
                        )
                    }
                    // The expanded flag is the AnimatedContent target state, so toggling it runs a
                    // transition between the collapsed and expanded content.
                    val transitionState = (captured as ExpandableState).isExpanded()
                    // The transition spec is created once and stored in the composition, so
                    // recompositions reuse the same FlipCardUpdate instance.
                    val transitionSpec: Function1<*, *> = composer.rememberedValue().let { value ->
                        if (value === Composer.Empty) {
                            FlipCardUpdate(6).also { composer.updateRememberedValue(it) }
                        } else {
                            value
                        }
                    } as Function1<*, *>
                    // Animates between states with the remembered spec and fills each state with
                    // the shared expandedContent composable.
                    AnimatedContentKt.AnimatedContent(
                        transitionState,
                        null,
                        transitionSpec as Function1<*, ContentTransform?>,
                        null,
                        null,
                        null,
                        ContentComposableSingletons.expandedContent,
                        composer,
                        1573248,
                        58
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1340988151,
                            intValue,
                            -1,
                            "com.eltevio.android.core.ui.component.topic.section.<anonymous>.<anonymous> (TopicModalDrawer.kt:328)"
                        )
                    }
                    // Shows the captured section's title with default text styling.
                    TextKt.Text(
                        (captured as Section).title,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 3 != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1343349601,
                            intValue,
                            -1,
                            "com.eltevio.android.feature.listing.ListingScreen.<anonymous>.<anonymous>.<anonymous> (ListingScreen.kt:183)"
                        )
                    }
                    // The header background comes from the shared color defaults, not from the
                    // theme local.
                    val background = ColorScheme2Defaults.headerBackground
                    // The settings header gets the captured invoker to handle its actions.
                    HeaderComponentKt2.settingsHeader(captured as SettingsActionInvoker, background, null, composer, 0, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Counts matching context elements and checks that emissions come from the collecting coroutine.
                val segments = p1 as Int
                // The accumulator in p1 is the running count, and each element of the emitting
                // context is compared with the element stored under the same key in the
                // collector's context.
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (captured as SafeCollector<*>).collectContext[key]
                // Jobs are the one key handled differently: the emitter's Job may be a scope
                // coroutine nested inside the collector's Job rather than the same object.
                return if (key === Job) {
                    val parentForLeaf = collectElement as Job?
                    var childForLeaf = element as Job?
                    while (true) {
                        // A null emitter Job ends the walk; it passes the later check only when
                        // the collector has no Job either.
                        if (childForLeaf == null) {
                            break
                        }
                        // The walk stops on reaching the collector's Job or the first Job that is
                        // not a ScopeCoroutine, such as a launched child.
                        if (childForLeaf === parentForLeaf || childForLeaf !is ScopeCoroutine<*>) {
                            break
                        }
                        // Climbs to the parent Job through the parent handle; a missing handle
                        // yields null and ends the walk.
                        childForLeaf = childForLeaf.parentHandle?.parent
                    }
                    // For example, emitting from a coroutine launched inside the collector stops
                    // the walk at that child, which differs from the collector's Job, so an error
                    // is thrown.
                    if (childForLeaf !== parentForLeaf) {
                        error(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                childForLeaf + ", expected child of " + parentForLeaf +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this " +
                                "restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job counts as a matching element only when the collector's context has
                    // one, so a context without a Job adds nothing.
                    if (parentForLeaf != null) {
                        segments + 1
                    } else {
                        segments
                    }
                } else if (element !== collectElement) {
                    // A differing element under any other key drives the count to the minimum Int;
                    // the few later +1 steps leave it far below any real element count.
                    Integer.MIN_VALUE
                } else {
                    segments + 1
                }
            }
        }
    }
}
