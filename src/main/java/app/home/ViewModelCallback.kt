/*
 * Routes a single-argument callback to one of nine handlers chosen by referenceId, each acting on
 * the bound receiver inherited from FunctionReferenceImpl. Most handlers cast the receiver to
 * HomeViewModel or MediaViewModel, then either edit state with update or publish a navigation
 * target. The others set a toggle flag or hand a throwable to the receiver's j. The argument and
 * receiver are cast unchecked, so a mismatch with referenceId throws ClassCastException.
 */
package app.home

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.common.ToggleState
import app.content.ContentCard
import app.content.ContentLink
import app.designsystem.layout.MenuLink
import app.feed.FeedEntry
import app.feed.IdGroupItem
import app.media.MediaEntry
import app.media.MediaViewModel
import app.media.SelectedMedia
import app.navigation.ArticleTarget
import app.navigation.LinkTarget
import app.navigation.NavigationTarget
import app.navigation.RouteTarget
import app.navigation.WatchLiveTarget
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound function references to view model handlers; referenceId selects the handler.
internal class ViewModelCallback(
    fieldId: Int,
    viewModel: Any?,
    repository: Class<*>?,
    methodName: String,
    methodSignature: String,
    methodId: Int,
    private val referenceId: Int,
) : FunctionReferenceImpl(fieldId, viewModel, repository, methodName, methodSignature, methodId), (Any?) -> Any? {

    /**
     * Always returns Unit, including on the early exit in branch 3.
     */
    override fun invoke(p1: Any?): Any? {
        when (referenceId) {
            0 -> {
                val removedId = p1 as String
                val homeViewModel = receiver as HomeViewModel
                // update reruns this lambda if another writer changes the state at the same time,
                // so the lambda must have no side effects.
                homeViewModel.uiState.update { state ->
                    if (state is HomeState.SuccessState) {
                        val items = state.data.items.mapNotNull { item ->
                            if (item is IdGroupItem) {
                                // Removes the id from every id group; for example, removing "b"
                                // turns [a, b] into [a]. A group left empty returns null and is
                                // dropped by mapNotNull.
                                val remaining = item.ids.filter { it != removedId }
                                if (remaining.isEmpty()) null else IdGroupItem(remaining)
                            } else {
                                item
                            }
                        }
                        state.copy(data = state.data.copy(items = items))
                    } else {
                        // Loading and error states pass through unchanged, so a removal that
                        // arrives before data has loaded has no effect.
                        state
                    }
                }
            }

            1 -> {
                val card = p1 as ContentCard
                val homeViewModel = receiver as HomeViewModel
                val type = card.type
                // Routes on the card type's declaration position: ordinals 0, 4 and 5 open media,
                // and 1, 2, 3 and 6 navigate to an article. Reordering the enum changes this
                // routing.
                when (type.ordinal) {
                    0, 4, 5 -> homeViewModel.openMedia(card.id, card.url, type)
                    1, 2, 3, 6 -> homeViewModel.navigationTarget.update {
                        ArticleTarget(card.id, card.title, card.url, card.section, card.type)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            2 -> {
                val entry = p1 as FeedEntry
                val homeViewModel = receiver as HomeViewModel
                val entryId = entry.id
                val url = entry.url
                // A playable entry opens as media only when both its id and url are non-blank.
                // Otherwise a non-blank url falls back to an article, and a blank url does
                // nothing.
                if (entry.isPlayable && !entryId.isBlank() && !url.isBlank()) {
                    homeViewModel.openMedia(entryId, url, null)
                } else if (!url.isBlank()) {
                    homeViewModel.navigationTarget.update {
                        ArticleTarget(entryId, entry.title, url, entry.section, null)
                    }
                }
            }

            3 -> {
                val link = p1 as MenuLink
                val homeViewModel = receiver as HomeViewModel
                val route = link.route
                val target: NavigationTarget
                if (!route.isNullOrEmpty()) {
                    // The literal route "watch-live" maps to the single WatchLiveTarget. Any other
                    // non-empty route becomes a RouteTarget that keeps the link's title.
                    target = if (route == "watch-live") {
                        WatchLiveTarget
                    } else {
                        RouteTarget(route, link.title)
                    }
                } else {
                    val url = link.url
                    // With neither a route nor a url there is nowhere to go, so the navigation
                    // target is left as it was.
                    if (url.isNullOrEmpty()) {
                        return Unit
                    }
                    // A bare url becomes an article with an empty id and title.
                    target = ArticleTarget("", "", url, null, null)
                }
                homeViewModel.navigationTarget.update { target }
            }

            4 -> {
                val link = p1 as ContentLink
                val homeViewModel = receiver as HomeViewModel
                val url = link.url
                if (!url.isNullOrBlank()) {
                    // The link target is published first. onLinkOpened then runs as a coroutine in
                    // viewModelScope, so it is cancelled along with the view model.
                    homeViewModel.navigationTarget.update { LinkTarget(Uri.parse(url)) }
                    homeViewModel.viewModelScope.launch { homeViewModel.onLinkOpened() }
                }
            }

            5 -> {
                val throwable = p1 as Throwable
                (receiver as vo.m0_2).j(throwable)
            }

            6 -> {
                val enabled = p1 as Boolean
                (receiver as ToggleState).enabled.value = enabled
            }

            7 -> {
                // Any Number is accepted and converted to Float; for example, an Int 3 becomes
                // 3.0f.
                val value = (p1 as Number).toFloat()
                (receiver as MediaViewModel).progress.value = value
            }

            else -> {
                // Reached for every referenceId other than 0 to 7. The entry number is stored as
                // text, so 12 becomes "12".
                val entry = p1 as MediaEntry
                val mediaViewModel = receiver as MediaViewModel
                mediaViewModel.selection.update {
                    SelectedMedia(entry.number.toString(), entry.subtitle, entry.title, entry.source.id)
                }
            }
        }
        return Unit
    }
}
