package app.analytics

import analytics.AnalyticsTracker
import androidx.compose.runtime.staticCompositionLocalOf

/** The app's analytics tracker for composables (the bottom bar's tab clicks); MainActivity provides the injected one. */
val LocalAnalyticsTracker = staticCompositionLocalOf<AnalyticsTracker> { error("LocalAnalyticsTracker not provided") }
