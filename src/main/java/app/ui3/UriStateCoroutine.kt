package app.ui3

import android.net.Uri
import kotlinx.coroutines.delay

internal suspend fun OnboardingViewModel.uriState(uri: Uri?, sent: Boolean) {
    // Briefly clear the pending event before publishing the new one.
    pendingEvent.value = null
    // The pause lets collectors observe null, so a repeated identical link still registers as a
    // change. A null uri leaves the event cleared.
    delay(100L)
    pendingEvent.value = if (uri != null) DeepLinkData(sent, uri) else null
}
