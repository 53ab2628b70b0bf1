/*
 * Wraps the given mutable state in a new CaptionEffect, keeping the same state instance.
 */
package app.fragment.host

import androidx.compose.runtime.MutableState

object StateHolderFactory : (MutableState<Any?>) -> CaptionEffect {
    override fun invoke(state: MutableState<Any?>): CaptionEffect = CaptionEffect(state)
}
