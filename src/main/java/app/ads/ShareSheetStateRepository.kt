package app.ads

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the share sheet is open over the VOD player. */
class ShareSheetStateRepository {
    val isShowing = MutableStateFlow(false)
}
