package app.gesture

import app.device.DeviceInfoSource

/**
 * Onboarding's last consent step: once the user's choice is applied, the device identity that the
 * ad parameters carry is read again.
 */
class SwipeDismissListener(private val deviceInfo: DeviceInfoSource) {

    suspend fun refresh() {
        deviceInfo.refresh()
    }
}
