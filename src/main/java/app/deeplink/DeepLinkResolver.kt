/*
 * Maps an incoming URI to a navigation route object. Some query parameters are stripped first, and
 * the rest of the URI is offered to the matchers in list order. The first matcher that accepts it
 * supplies the route. When nothing matches, or matching throws, the app's own domain goes to the
 * home route and any other URI opens in an in-app web view.
 */
package app.deeplink

import android.net.Uri
import app.deeplink2.ArticleLink
import app.deeplink2.HomeLink
import app.deeplink2.LinkMatcher
import app.deeplink2.ListenLink
import app.deeplink2.ListingLink
import app.deeplink2.SettingsLink
import app.deeplink2.ShortsLink
import app.deeplink2.VODPlayListLink
import app.deeplink2.WatchLiveLink
import app.links.isOwnDomain
import logging.AppLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eltevio.android.feature.home.navigation.HomeRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.ui.dialogs.inappwebview.InAppWebviewRoute

/**
 * Resolves deep link URIs to navigation routes.
 * Variant 1 holds no handlers and no routes.
 */
class DeepLinkResolver(variant: Int) {

    var handlers: List<LinkMatcher>

    var routes: kotlin.collections.List<kotlin.reflect.KClass<*>>

    init {
        // Any variant other than 1 gets the full matcher list. With 1 the list is empty, so
        // resolve always reaches the fallback.
        when (variant) {
            1 -> {
                handlers = emptyList()
                routes = emptyList()
            }
            else -> {
                handlers = listOf<LinkMatcher>(
                    HomeLink.instance,
                    WatchLiveLink.instance,
                    ListingLink,
                    ArticleLink,
                    VODPlayListLink,
                    ShortsLink.instance,
                    ListenLink.instance,
                    SettingsLink.instance
                )
                routes = listOf(
                    VideoPlaylistRoute::class
                )
            }
        }
    }

    fun resolve(uri: android.net.Uri): Any? {
        // Drop the query parameters that must not take part in matching
        val ignoredParams = setOf("embedded", "platform", "appVersion")
        val builder = uri.buildUpon().clearQuery()
        // Opaque URIs such as mailto: have no readable query, because Android throws on
        // queryParameterNames for them.
        val names = if (uri.isOpaque) null else uri.queryParameterNames
        // Rebuilds the query while keeping order and repeated values. For example,
        // ?embedded=1&id=5&id=6 becomes ?id=5&id=6.
        for (name in names ?: emptySet()) {
            if (name !in ignoredParams) {
                for (value in uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value)
                }
            }
        }
        // Shadowing the parameter makes matching, logging and the fallback all use the stripped
        // URI.
        val uri = builder.build()
        val result = runCatching {
            handlers.firstOrNull { it.matches(uri) }?.toRoute()
        }.getOrElse {
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("deeplink", uri.toString())
                recordException(it)
            }
            Unit
        }

        AppLogger.log("Processing URI: $uri $result")

        // Null here means no matcher accepted the URI, or its toRoute gave null.
        return result?.takeIf { it !is Unit } ?: if (uri.isOwnDomain()) {
            HomeRoute
        } else {
            InAppWebviewRoute(uri.toString())
        }
    }
}
