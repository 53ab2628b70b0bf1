/*
 * Bundles an optional application with the device user-property reporter.
 */
package app.analytics3

import android.app.Application

class AnalyticsConfig(
    @JvmField val application: Application?,
    @JvmField val registrar: DeviceUserPropertyReporter
)
