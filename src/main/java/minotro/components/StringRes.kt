package minotro.components

import app.R

/** The string resources of the design catalogue's samples. */
object StringRes {
    val NavHome = R.string.bottom_nav_home
    val NavExplore = R.string.navigation_label_explore
    val NavDownloaded = R.string.nav_downloaded
    val NavCreate = R.string.nav_create
    val NavNotifications = R.string.feature_setting_notification_header_title
}
