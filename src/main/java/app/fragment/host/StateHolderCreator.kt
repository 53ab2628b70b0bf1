/*
 * Creates a CaptionEffect around a new mutable state that holds null.
 */
package app.fragment.host

import androidx.compose.runtime.mutableStateOf

object StateHolderCreator : () -> CaptionEffect {
    override fun invoke(): CaptionEffect = CaptionEffect(mutableStateOf(null))
}
