package app.screen

import constraint.ChainStyle
import constraint.ConstraintReference
import constraint.ConstraintScope
import helper.MultiTaskHelper
import com.google.android.gms.internal.atv_ads_framework.m0_2

/**
 * Constrain blocks that position a layout relative to [constraintRef] and the parent;
 * [kind] selects which anchors are linked.
 */
internal class ConstraintLambda(
    private val constraintRef: ConstraintReference,
    private val kind: Int,
) : Function1<ConstraintScope, Unit> {

    override fun invoke(scope: ConstraintScope) {
        when (kind) {
            // Kinds 0 and 1 are identical: top goes under the reference's bottom, then aligns to
            // the reference.
            0 -> {
                val ref = constraintRef
                MultiTaskHelper.writeAnchors(scope.top, ref.bottom)
                ConstraintScope.alignTo(scope, ref)
            }
            1 -> {
                val ref = constraintRef
                MultiTaskHelper.writeAnchors(scope.top, ref.bottom)
                ConstraintScope.alignTo(scope, ref)
            }
            2 -> {
                // Parent edges on the sides and top, reference's top at the bottom
                val ref = constraintRef
                val g = scope.parent
                m0_2.u(scope.start, g.start)
                MultiTaskHelper.writeAnchors(scope.top, g.top)
                // The bottom stops at the reference's top, so this layout sits above the
                // reference.
                MultiTaskHelper.writeAnchors(scope.bottom, ref.top)
                m0_2.u(scope.end, g.end)
            }
            else -> {
                // Between the reference and the parent, laid out as a "spread" chain
                val ref = constraintRef
                // Every kind other than 0, 1 or 2 lands here.
                m0_2.u(scope.start, ref.start)
                m0_2.u(scope.end, scope.parent.end)
                MultiTaskHelper.writeAnchors(scope.top, ref.bottom)
                // Both vertical edges are linked, so the layout spans from the reference's bottom
                // down to the parent's bottom.
                MultiTaskHelper.writeAnchors(scope.bottom, scope.parent.bottom)
                scope.chainStyle.setValue(
                    ConstraintScope.properties[0],
                    ChainStyle("spread"),
                )
            }
        }
    }

}
