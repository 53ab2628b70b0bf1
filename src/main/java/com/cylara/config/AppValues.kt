package com.cylara.config

import com.cylara.R
import com.cylara.injection.AppModule

/**
 * Values of the app that the analytics and survey calls send, read from the app's resources.
 */
object AppValues {
    val analyticsAppName: String get() = AppModule.context.getString(R.string.config_analytics_app_name)
    val analyticsPageAppName: String get() = AppModule.context.getString(R.string.config_analytics_page_app_name)
    val analyticsNetwork: String get() = AppModule.context.getString(R.string.config_analytics_network)
    val iterateAppName: String get() = AppModule.context.getString(R.string.config_iterate_app_name)
    val newsletterId: String get() = AppModule.context.getString(R.string.config_newsletter_id)
}

/**
 * Values that differ between build types.
 */
object BuildTypeValues {
    val adobeAppId: String get() = AppModule.context.getString(R.string.config_adobe_app_id)
}
