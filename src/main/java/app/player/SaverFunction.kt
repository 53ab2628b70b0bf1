/*
 * Puts many two-argument operations behind one function object, chosen once by the integer kind
 * given at construction. Each invoke casts its two untyped arguments to the types that kind
 * expects and forwards them. Kind 0 sends metadata and a video value to
 * PlayerAnalyticsManager.updateMetadata and returns Unit. The other kinds pass a receiver, in most
 * cases a SaverScope, together with a value to the matching state or text function and return its
 * result. No state is held besides kind, so one instance can be invoked any number of times.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.c
import androidx.compose.ui.text.e
import androidx.compose.ui.text.g
import androidx.compose.ui.text.g0
import androidx.compose.ui.text.h0
import androidx.compose.ui.text.i
import androidx.compose.ui.text.m
import androidx.compose.ui.text.n
import androidx.compose.ui.text.p
import androidx.compose.ui.text.t
import androidx.compose.ui.text.u
import androidx.compose.ui.text.v
import androidx.compose.ui.text.C
import androidx.compose.ui.text.K
import androidx.compose.ui.text.N
import androidx.compose.ui.text.Q
import androidx.compose.ui.text.W
import androidx.compose.ui.text.X
import androidx.compose.ui.text.Y
import androidx.compose.ui.text.Z
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Two-argument function whose behaviour is selected by [kind]:
 * kind 0 forwards analytics metadata to [PlayerAnalyticsManager.updateMetadata],
 * the other kinds delegate to Compose state and text savers.
 */
class SaverFunction(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Always builds the kind 0 instance, so every SaverFunction made from a manager forwards to
     * the companion updateMetadata.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(manager: PlayerAnalyticsManager) : this(0)

    /**
     * The casts are checked only against the erased class. An argument of the wrong class throws
     * ClassCastException, and a null where a non-null type is expected throws
     * NullPointerException, for example a null second argument on kind 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // The branch is picked by kind alone, never by the runtime types of the arguments, so the
        // caller must pair each kind with the arguments it expects.
        return when (kind) {
            0 -> {
                val metadata = first as HashMap<String, String>
                val video = second as String
                PlayerAnalyticsManager.updateMetadata(video, metadata)
                // Unit is returned explicitly so kind 0 yields a non-null result like the other
                // branches.
                Unit
            }
            // Kinds 1 to 3 all take a SaverScope and a LazyListState and differ only in the
            // function they call.
            1 -> LazyListState.b(first as SaverScope, second as LazyListState)
            2 -> LazyListState.Companion.c(first as SaverScope, second as LazyListState)
            3 -> LazyListState.Companion.a(first as SaverScope, second as LazyListState)
            // Kind 4 is the only branch whose first argument is a LazyGridItemSpanScope rather
            // than a SaverScope; its second argument is unboxed to Int, so a null fails here.
            4 -> LazyGridIntervalContent.j(first as LazyGridItemSpanScope, second as Int)
            5 -> LazyGridState.a(first as SaverScope, second as LazyGridState)
            6 -> LazyGridState.Companion.b(first as SaverScope, second as LazyGridState)
            7 -> LazyGridState.Companion.a(first as SaverScope, second as LazyGridState)
            8 -> LazyStaggeredGridState.a(first as SaverScope, second as LazyStaggeredGridState)
            9 -> SelectionRegistrarImpl.d(first as SaverScope, second as SelectionRegistrarImpl)
            10 -> n(first as SaverScope, second as AnnotatedString)
            11 -> p(first as SaverScope, second as TextDecoration)
            12 -> g(first as SaverScope, second as TextGeometricTransform)
            13 -> e(first as SaverScope, second as TextIndent)
            14 -> W(first as SaverScope, second as FontWeight)
            15 -> Y(first as SaverScope, second as LinkAnnotation.Url)
            16 -> Z(first as SaverScope, second as BaselineShift)
            // Kind 17 checks only that the value is a List; its element types are not verified.
            17 -> g0(first as SaverScope, second as List<*>)
            18 -> X(first as SaverScope, second as TextRange)
            19 -> v(first as SaverScope, second as Shadow)
            20 -> C(first as SaverScope, second as TextAlign)
            21 -> h0(first as SaverScope, second as TextDirection)
            22 -> c(first as SaverScope, second as Hyphens)
            23 -> m(first as SaverScope, second as FontStyle)
            24 -> i(first as SaverScope, second as FontSynthesis)
            25 -> N(first as SaverScope, second as TextUnit)
            26 -> t(first as SaverScope, second as LinkAnnotation.Clickable)
            27 -> u(first as SaverScope, second as TextUnitType)
            // Any kind outside 0 to 28, including negative values, falls through to this branch
            // and expects an AnnotatedString.Range.
            28 -> K(first as SaverScope, second as Offset)
            else -> Q(first as SaverScope, second as AnnotatedString.Range<*>)
        }
    }
}
