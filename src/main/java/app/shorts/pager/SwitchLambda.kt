/*
 * Holds the bodies of many one-argument callbacks for semantics, disposal, drawing and text
 * handling. Each case casts its argument to the type it expects, so an argument of the wrong type
 * throws ClassCastException. The semantics cases set a heading, a traversal group, a role or a
 * traversal index and return Unit. Other cases return a value, and any unlisted id returns the
 * argument unchanged.
 */
package app.shorts.pager

import android.text.Html
import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.traversalIndex
import designsystem.icons.AppColors
import app.webview.DisposeHandler

// One class shared by many small lambdas; caseId selects which body runs.
class SwitchLambda(val caseId: Int) : (Any?) -> Any? {
    override fun invoke(num: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Cases that only cast, like this one, do nothing with their argument beyond
                // checking its type.
                num as Float
                Unit
            }
            1 -> {
                val match = num as MatchResult
                // Flag 0 is the legacy parsing mode. The matched text comes back decoded, so &amp;
                // becomes &, and any trailing newlines are removed.
                Html.fromHtml(match.value, 0).toString().trimEnd('\n')
            }
            2 -> {
                num as SemanticsPropertyReceiver
                Unit
            }
            3 -> num as p3.l_2
            4 -> {
                val entry = num as p5.j_2
                // A null a throws NullPointerException; otherwise this case answers true.
                entry.a!!
                true
            }
            5 -> {
                num as String
                Unit
            }
            6 -> {
                num as SemanticsPropertyReceiver
                Unit
            }
            7 -> {
                num as DisposableEffectScope
                // The returned handler is the dispose result of the DisposableEffect block that
                // calls this case.
                DisposeHandler(2)
            }
            8 -> {
                (num as SemanticsPropertyReceiver).heading()
                Unit
            }
            9 -> {
                (num as SemanticsPropertyReceiver).heading()
                Unit
            }
            10 -> {
                val entry = num as pp.g_2
                pp.e_2.f
                ZipEntryFilter.accepts(entry.a)
            }
            11 -> {
                num as pp.g_2
                true
            }
            12 -> {
                num as t5.f_2
                Unit
            }
            13 -> {
                (num as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            14 -> {
                (num as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            15 -> {
                (num as SemanticsPropertyReceiver).heading()
                Unit
            }
            16 -> {
                (num as SemanticsPropertyReceiver).heading()
                Unit
            }
            17 -> {
                (num as SemanticsPropertyReceiver).role = Role.Button
                Unit
            }
            18 -> {
                (num as SemanticsPropertyReceiver).role = Role.Switch
                Unit
            }
            19 -> {
                (num as SemanticsPropertyReceiver).heading()
                Unit
            }
            20 -> {
                (num as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            21 -> {
                (num as SemanticsPropertyReceiver).traversalIndex = 1.0f
                Unit
            }
            22 -> {
                num as View
                Unit
            }
            23 -> {
                num as Long
                Unit
            }
            24 -> {
                (num as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            25 -> {
                val receiver = num as SemanticsPropertyReceiver
                receiver.heading()
                // This is the only case that sets two properties on the same receiver: a heading
                // and index 2.
                receiver.traversalIndex = 2.0f
                Unit
            }
            26 -> {
                (num as SemanticsPropertyReceiver).traversalIndex = 4.0f
                Unit
            }
            27 -> {
                val drawScope = num as DrawScope
                // Dashed vertical line along the left edge, full height.
                drawScope.drawLine(
                    color = AppColors.lineColor,
                    start = Offset(0.0f, 0.0f),
                    end = Offset(0.0f, drawScope.size.height),
                    strokeWidth = 2.0f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f),
                )
                Unit
            }
            28 -> (num as Sequence<*>).iterator()
            else -> num
        }
    }
}
