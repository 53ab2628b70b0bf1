/*
 * Routes every call of a two-argument function to one of thirty bodies, picked by the index fixed
 * at construction. Most bodies are composable UI content (icons, labels, headers, audio player and
 * screen previews) run through invokeComposable, which needs the first argument to be the current
 * Composer and the second the change flags as an Int, and returns Unit. The rest are plain
 * functions: merging a request context element, comparing list items by id, saving and reading
 * expansion state, combining error events and sizing cache entries. No state is kept between calls
 * beyond the index, and any argument of the wrong type makes a cast throw.
 */
package app.ui.header2

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import app.designsystem.theme.BeaconTheme
import app.auth.usecase.ProviderFunction
import app.common.CombinedRequestContext
import app.common.EmptyRequestContext
import app.common.RequestContext
import app.common.RequestContextElement
import app.events.ErrorEvent
import app.events.EventElement
import designsystem.icons.Spacing
import audioplayer.AudioPlayerUiState
import app.ui.compose4.BeaconSectionHeader
import app.thereset.TheResetComponent
import app.thereset.TheResetHeader
import app.compose.singletons2.PreviewData
import app.cache.CacheEntry
import app.cache.ValueUtils
import app.ui.util.ListUtils
import app.util.CollectionUtils
import audioplayer.AudioPlayer
import designsystem.icons.AppColors
import app.designsystem.theme.Theme
import app.designsystem.theme.titleStyle
import app.items.IdentifiedItem
import app.items.ListItem
import ui.accordion.ExpansionStates
import ui.accordion.ExpandableState
import minotro.components.TheResetComponentLambda

/**
 * Two-argument lambda bodies, selected by [caseIndex].
 */
class ComposableLambdaHolder(
    private val caseIndex: Int,
) : (Any?, Any?) -> Any? {
    /**
     * The meaning of the two arguments depends on the branch: composable branches take a composer
     * and change flags, the others take the types their casts name, and some ignore one argument
     * entirely. A mismatch throws only when its branch casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any caseIndex not matched below, including negatives and values above 28, falls to the
        // else branch rather than failing.
        return when (caseIndex) {
            // Cases 0 and 8 run an empty composable: they emit nothing but still accept the
            // composer and flags.
            0 -> invokeComposable(p1, p2) {}
            1 -> invokeComposable(p1, p2) {
                headerLogo()
            }
            2 -> invokeComposable(p1, p2) {
                Icon(
                    painter = painterResource(R.drawable.ic_back_final),
                    contentDescription = null,
                )
            }
            // Adds element to acc so that at most one entry per key remains: any old entry with
            // the same key is removed first and the new one goes last.
            3 -> { val acc = p1 as RequestContext
                val element = p2 as RequestContextElement
                val minusKey = acc.minusKey(element.key)
                // This is an identity check against the empty context. If acc held nothing, or
                // only an entry for this key, minusKey leaves it empty, and the element is
                // returned alone instead of being wrapped with an empty context.
                if (minusKey === EmptyRequestContext) {
                    element
                } else {
                    CombinedRequestContext(minusKey, element)
                }
            }
            4 -> { val old = p1 as ListItem
                val new = p2 as ListItem
                // The result is true only when both items carry ids and the ids are equal. If
                // either item is not an IdentifiedItem the result is false, even when both are the
                // same instance.
                if (old is IdentifiedItem && new is IdentifiedItem) {
                    old.id == new.id
                } else false
            }
            5 -> invokeComposable(p1, p2) {
                Text("Live not started")
            }
            6 -> invokeComposable(p1, p2) {
                Text("Live Started")
            }
            7 -> invokeComposable(p1, p2) {
                Text("Live Ended")
            }
            8 -> invokeComposable(p1, p2) {}
            // p1 is ignored. Entries mapped to false are dropped, so expanded = {a=true, b=false}
            // with exclusive = true saves as [a, true].
            9 -> { val value = p2 as ExpansionStates
                // Saved form: keys of the expanded entries, followed by the exclusive flag.
                CollectionUtils.append(
                    ListUtils.toList(value.expanded.filterValues { it }.keys),
                    value.exclusive,
                )
            }
            // Only p2 is read; the result is the state's current isExpanded flag.
            10 -> { val it = p2 as ExpandableState
                it.isExpanded
            }
            11 -> invokeComposable(p1, p2) {
                Image(
                    painterResource(R.drawable.ic_close_auth_initiator),
                    null,
                )
            }
            12 -> invokeComposable(p1, p2) {
                Text(
                    stringResource(R.string.auth_client_error_tv_app_not_installed),
                    modifier = Modifier.padding(start = Spacing.small),
                    style = MaterialTheme.typography.titleStyle,
                )
            }
            // In cases 13 and 14, both arguments must be non-null Strings, or the cast throws
            // before the call is made.
            13 -> { TVERepositoryUseCaseProvider.m(p1 as String, p2 as String) }
            14 -> { TVERepositoryUseCaseProvider.q(p1 as String, p2 as String) }
            15 -> invokeComposable(p1, p2) {
                BeaconSectionHeader.IconBadge(
                    modifier = Modifier.testTag("swimlane-carousel-lock-icon-id"),
                )
            }
            16 -> invokeComposable(p1, p2) {
                Icon(
                    painter = painterResource(R.drawable.ic_bottom_sheet2),
                    contentDescription = "Dismiss",
                    modifier = Modifier.fillMaxSize(),
                    tint = AppColors.iconColor,
                )
            }
            // Cases 17 and 18 show the same bottom-aligned player with no-op callbacks. They
            // differ only in the title and channel text and in the final flag.
            17 -> invokeComposable(p1, p2) {
                Box(modifier = Modifier.fillMaxSize()) {
                    AudioPlayer(
                        uiState = AudioPlayerUiState("SAMPLE MORNING SHOW", 796, "Example Network", true),
                        onPlayPause = {},
                        onRewind = {},
                        onFastForward = {},
                        onNextUp = {},
                        onClose = {},
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
            18 -> invokeComposable(p1, p2) {
                Box(modifier = Modifier.fillMaxSize()) {
                    AudioPlayer(
                        uiState = AudioPlayerUiState("Very Long Show Title That Should Truncate Nicely At One Line", 796, "Sample Audio Channel", false),
                        onPlayPause = {},
                        onRewind = {},
                        onFastForward = {},
                        onNextUp = {},
                        onClose = {},
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
            // Returns the first argument unchanged as a Boolean and ignores p2.
            19 -> { val it = p1 as Boolean
                it
            }
            // Cases 20 and 21 have the same body: the event's plus operator applied with the
            // element, with its result returned as is.
            20 -> { val it = p1 as ErrorEvent
                val element = p2 as EventElement
                it + element
            }
            21 -> { val it = p1 as ErrorEvent
                val element = p2 as EventElement
                it + element
            }
            22 -> { val key = p1 as String
                // The sum is the length of the encoded key plus the entry size, and a null entry
                // counts as 0. A key that encodes to 3 bytes with an entry of size 10 gives 13,
                // and with a null entry gives 3.
                val cacheEntry = p2 as CacheEntry?
                ValueUtils.encodeUtf8(key).size + (cacheEntry?.size ?: 0)
            }
            23 -> invokeComposable(p1, p2) {
                TheResetHeader(null)
            }
            24 -> invokeComposable(p1, p2) {
                // The theme colors are read here, in the calling composition, and captured into
                // the remembered content lambda passed as the component's third argument.
                val colors = BeaconTheme.colors
                TheResetComponent(
                    null,
                    null,
                    rememberComposableLambda(-278104425, true, TheResetComponentLambda(colors, 1)) as @Composable () -> Unit,
                )
            }
            25 -> invokeComposable(p1, p2) {
                secondaryHeaderTitle(
                    modifier = Modifier.testTag("listen-header-title-id").semantics(properties = remember { ProviderFunction(25) }),
                    title = stringResource(R.string.transcript_label),
                )
            }
            26 -> invokeComposable(p1, p2) {
                secondaryHeaderTitle(title = stringResource(R.string.transcript_label))
            }
            27 -> invokeComposable(p1, p2) {
                secondaryHeader(title = PreviewData.headerTitle)
            }
            // The top bar and content of the Scaffold both come from PreviewData; the full-size
            // Box gives it the whole area to fill.
            28 -> invokeComposable(p1, p2) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Scaffold(
                        topBar = PreviewData.topBar,
                        content = PreviewData.content,
                    )
                }
            }
            else -> invokeComposable(p1, p2) {
                // This is the fallback for every unmatched index: the themed preview screen.
                Theme(content = PreviewData.screenContent)
            }
        }
    }

    // A composable lambda is a (Composer, Int) function at runtime; run it with the given composer and change flags.
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        ((content as Any) as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}
