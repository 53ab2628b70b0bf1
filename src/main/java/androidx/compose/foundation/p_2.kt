/*
 * Each instance captures the values for one composable body and is invoked with three arguments: a
 * Modifier or BoxScope, a Composer and a change mask. Kind 0 forwards everything to the helper c.
 * Kind 1 shows either beaconLiveTvPanelSignedIn or a loading composable. Kind 2 pads and offsets
 * the modifier before calling PlayerButtons. Kinds 1 and 2 test the mask with shouldExecute and
 * otherwise skip to the group end, and they emit trace events only while a trace is in progress.
 */
package androidx.compose.foundation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import livetv.beaconLiveTvPanelSignedIn
import loading.liveTvPanelLoading
import media.VideoPlayer
import app.shorts.player.PlayerButtons
import app.shorts2.ShortsDimensions

// Shared body for three composable lambdas; kind selects which one runs.
class p_2 private constructor(
    val kind: Int,
    val enabled: Boolean,
    val selected: Boolean,
    val content: Any?,
    val onClick: Function0,
    val onLongClick: Function0,
    val action: Function<*>,
    val label: Any?,
    val slot: Any?
) : Function3 {

    /**
     * Kind 0 constructor: the Role is stored in slot and the label String in label, and invoke
     * casts both back to those types before calling c.
     */
    constructor(
        enabled: Boolean,
        content: String,
        slot: Role,
        onClick: Function0,
        onLongClick: Function0,
        action: Function0,
        label: String,
        selected: Boolean
    ) : this(0, enabled, selected, content, onClick, onLongClick, action, label, slot)

    /**
     * Kind 1 constructor: enabled later picks between the panel and the loading composable, and
     * label must be a ComposableLambda for the cast in invoke to succeed.
     */
    constructor(
        enabled: Boolean,
        selected: Boolean,
        content: String,
        onClick: Function0,
        onLongClick: Function0,
        action: Function0,
        label: ComposableLambda,
        flag: Boolean,
        slot: Function0
    ) : this(1, enabled, selected, content, onClick, onLongClick, action, label, slot)

    /**
     * Kind 2 constructor: content holds the dimensions used for padding and offset, label holds
     * the player, and slot and action are one-argument callbacks passed on unchanged.
     */
    constructor(
        content: ShortsDimensions,
        label: VideoPlayer,
        onClick: Function0,
        onLongClick: Function0,
        enabled: Boolean,
        slot: Function1<Any?, Any?>,
        selected: Boolean,
        action: Function1<Any?, Any?>
    ) : this(2, enabled, selected, content, onClick, onLongClick, action, label, slot)

    /**
     * The three arguments are a receiver, the Composer and the change mask; every kind above 1
     * runs the last branch.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (kind) {
            0 -> {
                val modifier = first as Modifier
                val composer = second as Composer
                val changed = third as Int
                // Kind 0 does no skip check of its own, and the lambda returns whatever c returns.
                c(
                    enabled, content as String, slot as Role,
                    label as String, onClick,
                    onLongClick, selected,
                    action as Function0, modifier,
                    composer, changed
                )
            }
            1 -> {
                val scope = first as BoxScope
                val composer = second as Composer
                val changed = third as Int
                // The body runs unless changed masked with 0x11 equals exactly 16. For example,
                // changed 16 passes false as the first argument, while 0 or 17 pass true; the low
                // bit is passed separately.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -66308603, changed, -1,
                            "com.newsapp.android.core.ui.component.livetv.BeaconLiveTvPanelComponent.<anonymous> (BeaconLiveTvPanelComponent.kt:84)"
                        )
                    }
                    // Each branch sits in its own replace group with a distinct key, so the
                    // composer keeps the two subtrees apart when enabled flips.
                    if (enabled) {
                        composer.startReplaceGroup(285422562)
                        beaconLiveTvPanelSignedIn(
                            null, selected, content as String,
                            onClick, onLongClick,
                            action as Function0, label as ComposableLambda,
                            composer, 0
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(285951081)
                        liveTvPanelLoading(composer, 0)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // On a skip, the composer jumps past this group and the content emitted
                    // earlier stays as it was.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val modifier = first as Modifier
                val composer = second as Composer
                var changed = third as Int
                // If both bits 2 and 4 of changed are clear, no change state was given for
                // modifier, so the composer is asked: it adds 4 if the modifier differs from the
                // stored one and 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(modifier)) 4 else 2)
                }
                // For example, changed 0 with an unchanged modifier becomes 2; 2 masked with 0x13
                // is 2, not 18, so the body runs. Changed 18 skips the query above and passes
                // false.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -244265375, changed, -1,
                            "com.newsapp.android.feature.shorts.videoplayer.VerticalVideoItem.<anonymous>.<anonymous>.<anonymous> (VerticalVideoItem.kt:222)"
                        )
                    }
                    val dims = content as ShortsDimensions
                    // The incoming modifier comes first, then horizontal padding from the
                    // dimensions, then the x offset, so the offset applies inside the padding.
                    val offset = modifier
                        .padding(start = dims.startPadding, end = dims.endPadding)
                        .offset(x = dims.offsetX)
                    // The built modifier is passed last before the composer, and slot and action
                    // reach PlayerButtons as received.
                    PlayerButtons(
                        label as VideoPlayer,
                        onClick,
                        onLongClick,
                        enabled,
                        slot as Function1<Any?, Any?>,
                        selected,
                        action as Function1<Any?, Any?>,
                        offset,
                        composer,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
