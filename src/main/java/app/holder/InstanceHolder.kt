package app.holder

import android.net.Uri
import app.appinfo.AppInfoRepository

/**
 * The article page's link as the app tracks and shows it: the article's web link marked with the
 * installed app's version, so that hits from the app can be told apart from the web's.
 */
class InstanceHolder(private val appInfoRepository: AppInfoRepository) {

    /** An empty link stays empty (the page reports it as missing). */
    fun enrichLink(link: String): String {
        if (link.isEmpty()) return link
        return Uri.parse(link).buildUpon()
            .appendQueryParameter("app_version", appInfoRepository.getAppInfo().versionName)
            .build()
            .toString()
    }
}
