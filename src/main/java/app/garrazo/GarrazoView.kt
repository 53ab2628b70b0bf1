package app.garrazo

import androidx.fragment.app.Fragment
import app.callback.FollowButtonListener
import app.feed3.ContainerFragment
import comments2.TypefaceProvider
import comments2.ViewMode

/**
 * The comment list's trending list (added when the site's bootstrap turns trending on): what the
 * list hands it, its page, title, size, view mode and theme, and, until its view model exists, the
 * callbacks that view model takes.
 */
class GarrazoView : Fragment() {
    var containerId: String? = null
    var position: Int = 0
    var title: String? = null
    var limit: Int? = null
    var viewMode: ViewMode? = null
    var theme: TypefaceProvider? = null
    var viewModel: GarrazoViewModel? = null
    var pendingCallback: GarrazoView? = null
    var pendingActionCallback: ContainerFragment? = null
    var pendingLayoutListener: FollowButtonListener? = null

    /** Applies the theme's palette again. */
    fun refreshStyle() {
        theme?.settings?.reload()
    }
}
