package visibility

/**
 * Whether the main screen is showing: MainActivity sets it on start and clears it on stop, and
 * the fullscreen players read it.
 */
class VisibilityTracker {
    @Volatile
    var isVisible: Boolean = false
}
