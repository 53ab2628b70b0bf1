/*
 * Supplies two shared constraint blocks. When invoked with a scope, each passes the scope's top
 * anchor and its parent's top anchor to MultiTaskHelper.writeAnchors.
 */
package app.screen

import constraint.ConstraintScope
import helper.MultiTaskHelper

/**
 * Constrain block that links the top anchor to the parent's top anchor.
 */
internal class ConstraintBlock(private val kind: Int) : Function1<ConstraintScope, Unit> {

    override fun invoke(scope: ConstraintScope) {
        // Both branches make the same call, so kind 0 and kind 1 give the same result.
        if (kind == 0) {
            val g = scope.parent
            MultiTaskHelper.writeAnchors(scope.top, g.top)
        } else {
            val g = scope.parent
            MultiTaskHelper.writeAnchors(scope.top, g.top)
        }
    }

    companion object {
        @JvmField val START_CONSTRAINT = ConstraintBlock(0)
        @JvmField val END_CONSTRAINT = ConstraintBlock(1)
    }
}
