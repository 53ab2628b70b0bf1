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
    @JvmField var containerId: String? = null
    @JvmField var position: Int = 0
    @JvmField var title: String? = null
    @JvmField var limit: Int? = null
    @JvmField var viewMode: ViewMode? = null
    @JvmField var theme: TypefaceProvider? = null
    @JvmField var viewModel: GarrazoViewModel? = null
    @JvmField var pendingCallback: GarrazoView? = null
    @JvmField var pendingActionCallback: ContainerFragment? = null
    @JvmField var pendingLayoutListener: FollowButtonListener? = null

    /** Applies the theme's palette again. */
    fun refreshStyle() {
        theme?.settings?.reload()
    }
}
