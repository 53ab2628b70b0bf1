/*
 * Matches a URI against an ordered list of rules from the subclass and remembers the URI and the
 * first matching rule for toRoute. A rule passes when its host and scheme check, its positional
 * path pattern and its query parameters all agree. Subclasses are singletons, so this state
 * persists between calls, and toRoute throws if no matches call has set uri.
 */
package app.deeplink2

import android.net.Uri
import androidx.compose.ui.text.buildAnnotatedString
import logging.AppLogger
import urls.isCustomSchemeUri
import urls.isHostAndSchemeSupported
import urls.isUniversalLinkByPassed

abstract class LinkMatcher {

    lateinit var uri: Uri
    var link: SupportedLink? = null

    abstract fun supportedLinks(): List<SupportedLink>
    abstract fun toRoute(): Any


    /**
     * Returns true if the URI matches one of the supported links.
     */
    open fun matches(uri: Uri): Boolean {
        this.uri = uri
        link = supportedLinks().firstOrNull { rule ->
            val isHostAndSchemeSupported = uri.isHostAndSchemeSupported(rule)
            // Counts must be equal, so rule [news, {page}] matches /news/foo when foo is not a
            // reserved path, but not /news/foo/bar.
            val matchesPattern = uri.pathSegments.size == rule.pattern.pathSegments.size &&
                    rule.pattern.pathSegments.withIndex().all { (index, segment) ->
                        val value = uri.pathSegments[index]
                        if (segment.startsWith("{") && segment.endsWith("}"))
                            value !in NavTabs.paths // placeholders match any segment outside the reserved paths
                        else
                            segment == value
                    }

            // Opaque URIs such as mailto: cannot report query parameter names on Android, so they
            // count as having none.
            val queryParameterNames = (if (uri.isOpaque) null else uri.queryParameterNames) ?: emptySet()
            // "source" is ignored unless the link uses a custom scheme or bypasses universal links
            val queryParams = if (!uri.isCustomSchemeUri() && !uri.isUniversalLinkByPassed()) {
                queryParameterNames.filter { it != "source" }
            } else {
                queryParameterNames
            }

            // With no rule query, the link may carry no parameters beyond an ignored source, so
            // /sport?source=x passes. With a rule query, every named parameter must be present and
            // extras are allowed. That check uses the unfiltered names.
            val matchQueryParameters = when {
                rule.query == null && queryParams.isEmpty() -> true
                rule.query == null -> false
                else -> {
                    queryParameterNames.containsAll(rule.query.queryParameters)
                }
            }

            val removeKeys = uri
                .isUniversalLinkByPassed()

            AppLogger.log(buildAnnotatedString {
                appendLine(this@LinkMatcher.javaClass.name)
                appendLine("uri: $uri")
                appendLine("isHostAndSchemeSupported: $isHostAndSchemeSupported")
                appendLine("matchesPattern: $matchesPattern")
                appendLine("matchQueryParameters: $matchQueryParameters")
                appendLine("isUniversalLinkByPassed: $removeKeys")
            }.toString())


           // This when is the lambda's result. The removeKeys branch returns false from matches
           // itself and stops the search.
           when {
                removeKeys -> {
                    return false
                }

                isHostAndSchemeSupported && matchesPattern && matchQueryParameters-> true
                else -> false
            }

        }

        return link != null
    }

}
