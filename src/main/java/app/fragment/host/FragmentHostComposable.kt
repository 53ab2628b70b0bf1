/*
 * Restart lambda that calls MessageCountDrawable.hostFragment again with the captured parameters.
 * It ignores the flags it receives and passes the captured changed value with its lowest bit set,
 * via updateChangedFlags.
 */
package app.fragment.host

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

class FragmentHostComposable(val fragmentClass: Class<*>, val modifier: Modifier, val stateHolder: CaptionEffect, val arguments: Bundle, val content: (Fragment) -> Unit, val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        val updatedFlags = updateChangedFlags(changed or 1)
        MessageCountDrawable.hostFragment(fragmentClass, modifier, stateHolder, arguments, content, composer, updatedFlags)
    }
}
