/*
 * Acts as a one-argument function whose behaviour is fixed by caseIndex at construction. Each case
 * casts the three captured values and the argument to the types that case needs, so a value of the
 * wrong type or in the wrong slot throws ClassCastException only when the function is invoked. The
 * cases dispatch link clicks, record measured heights, open tapped URLs, fill lazy lists, move a
 * top app bar during an animation, track seek-bar drags and register back stack entries. Any
 * caseIndex other than 0 to 6 takes the last branch.
 */
package com.talrebex.vlauthentication.presentation.screens

import ama.AmaHeaderContent
import ama.addAmaListing
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.text.TextStyle
import cards.SubmissionCardsContent
import app.carousel.CarouselItemContent
import dispose.EntryDisposeResult
import effects.EffectCallback
import app.navigation4.NavGraphAction
import id.AmaListing
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import lists.ListItemFunction
import model.AmaListingItem
import navigation.NavBackStackEntry
import nodes.NodeFactory
import seekbar.VideoSeekBarState

class CapturingSwitchFunction(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * The result is whatever the chosen branch yields; cases 1, 2, 4 and 6 end in an if or an
     * assignment, so they yield Unit.
     */
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> dispatchLinkClicks(
            firstCapture as Pair<NodeFactory<*>, NodeFactory<*>>,
            secondCapture as NodeFactory<*>,
            thirdCapture as NodeFactory<*>,
            value as Int
        )
        1 -> run {
            // The bottom edge is in window coordinates and is truncated toward zero, so 812.7
            // becomes 812.
            val bottom = (value as androidx.compose.ui.layout.LayoutCoordinates).boundsInWindow().bottom.toInt()
            val summaryHeight = firstCapture as MutableIntState
            // The summary height is stored before the check, so it updates even while the hero
            // height is still zero.
            summaryHeight.intValue = bottom
            val moreHeight = thirdCapture as MutableIntState
            val heroHeight: IntState = secondCapture as MutableIntState
            // If either height is not positive, moreHeight keeps its old value; with bottom 900
            // and hero 600, moreHeight becomes 300.
            if (heroHeight.intValue > 0 && summaryHeight.intValue > 0) {
                moreHeight.intValue = summaryHeight.intValue - heroHeight.intValue
            }
        }
        2 -> run {
            val offset = value as androidx.compose.ui.geometry.Offset
            // The layout is null until the text has been laid out, so a tap before that opens
            // nothing.
            val layout = (secondCapture as androidx.compose.runtime.MutableState<androidx.compose.ui.text.TextLayoutResult?>).value
            if (layout != null) {
                // The tap point becomes a character offset, and only the first "URL" annotation
                // covering that offset is opened.
                val position = layout.getOffsetForPosition(offset)
                (firstCapture as androidx.compose.ui.text.AnnotatedString)
                    .getStringAnnotations("URL", position, position)
                    .firstOrNull()?.let { (thirdCapture as androidx.compose.ui.platform.UriHandler).openUri(it.item) }
            }
        }
        3 -> run {
            val content = value as androidx.compose.foundation.lazy.LazyListScope
            // Items go in a fixed order: header, then the first and second groups when they are
            // non-null, then the third group always, then the cards item last.
            content.item(content = AmaHeaderContent.header)
            val listing = firstCapture as AmaListing
            val action = secondCapture as NavGraphAction
            listing.firstGroup?.let { content.addAmaListing(it, action) }
            listing.secondGroup?.let { content.addAmaListing(it, action) }
            content.addAmaListing(listing.thirdGroup, action)
            content.item(
                content = composableLambdaInstance(
                    -826791344,
                    true,
                    SubmissionCardsContent(thirdCapture as AmaListingItem, 10)
                )
            )
        }
        4 -> run {
            val scope = value as androidx.compose.animation.core.AnimationScope<Float, androidx.compose.animation.core.AnimationVector1D>
            // The FloatRef holds the value from the previous frame, so delta is this frame's step;
            // a previous value of 10 and a current value of 25 give 15.
            val delta = scope.value - (firstCapture as Ref.FloatRef).element
            val topAppBarState = secondCapture as androidx.compose.material3.TopAppBarState
            val before = topAppBarState.heightOffset
            topAppBarState.heightOffset = before + delta
            // TopAppBarState keeps heightOffset within its limits, so the applied change can be
            // smaller than delta. For example, before -5 and delta 15 clamp to 0, giving 5 against
            // 15, a gap of 10, which cancels the animation.
            val expected = abs(before - topAppBarState.heightOffset)
            (firstCapture as Ref.FloatRef).element = scope.value
            (thirdCapture as Ref.FloatRef).element = scope.velocity
            // The value and velocity are stored before this point, so the caller can read where
            // the animation stopped even after it is cancelled.
            if (abs(delta - expected) > 0.5f) {
                scope.cancelAnimation()
            }
        }
        5 -> run {
            val content = value as androidx.compose.foundation.lazy.LazyListScope
            // The same list serves as the source for the count, for the content type and twice for
            // the item content; a null key makes each item keyed by its position.
            val items = firstCapture as java.util.ArrayList<*>
            content.items(
                count = items.size,
                key = null,
                contentType = ListItemFunction(items, 25),
                itemContent = composableLambdaInstance(
                    -1091073711,
                    true,
                    CarouselItemContent(
                        items,
                        secondCapture as (Any?) -> Any?,
                        thirdCapture as TextStyle,
                        items
                    )
                )
            )
        }
        6 -> run {
            val progress = value as Float
            val draggingState = secondCapture as androidx.compose.runtime.MutableState<Boolean>
            // onSeekStarted fires only on the first update of a drag; later updates only move the
            // progress.
            if (!draggingState.value) {
                (firstCapture as VideoSeekBarState).onSeekStarted()
            }
            draggingState.value = true
            (thirdCapture as androidx.compose.runtime.MutableFloatState).floatValue = progress
        }
        else -> run {
            val backStackEntry = value as androidx.compose.runtime.DisposableEffectScope
            val entry = secondCapture as NavBackStackEntry
            val entries = firstCapture as androidx.compose.runtime.snapshots.SnapshotStateList<NavBackStackEntry>
            // The entry joins the list when the effect starts; the list, entry and callback go to
            // EntryDisposeResult, which is returned as the effect's dispose result.
            entries.add(entry)
            EntryDisposeResult(thirdCapture as EffectCallback, entry, entries, 5)
        }
    }
}
