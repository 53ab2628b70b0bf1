/*
 * Decides whether a URI opens an article and builds the article route from it. Custom-scheme URIs
 * and most web paths use the positional matching inherited from LinkMatcher. Web paths whose first
 * segment is selritia or elections are matched by segment containment instead. A successful
 * matches call stores the URI and the chosen rule on this shared singleton, and toRoute reads
 * both, so matches must run first.
 */
package app.deeplink2

import android.net.Uri
import androidx.compose.ui.text.buildAnnotatedString
import com.eltevio.android.feature.article.navigation.ArticleRoute
import logging.AppLogger
import urls.isCustomSchemeUri
import urls.isHostAndSchemeSupported
import urls.isUniversalLinkByPassed

data object ArticleLink: LinkMatcher() {
    override fun supportedLinks(): List<SupportedLink> {
        return listOf<SupportedLink>(
            SupportedLink(scheme = "newsone", hosts = setOf("story"), pattern = PathPattern(listOf("{section-id}"))),
            SupportedLink(scheme = "newstwo", hosts = setOf("story"), pattern = PathPattern(listOf("{section-id}"))),
            SupportedLink(pattern = PathPattern(listOf("{category}", "{sub-category}", "{video-id}"))),
            SupportedLink(pattern = PathPattern(listOf("newstwo", "{page}"))),
            SupportedLink(pattern = PathPattern(listOf("news", "{page}"))),
            SupportedLink(pattern = PathPattern(listOf("selritia"))),
            SupportedLink(pattern = PathPattern(listOf("elections"))),
            SupportedLink(pattern = PathPattern(listOf("opinion", "{page}"))),
        )
    }

    override fun toRoute(): Any {
        return if (link?.isCustomScheme == true) {
            ArticleRoute(id = uri.pathSegments.firstOrNull().orEmpty())
        } else {
            ArticleRoute(
                id = uri.pathSegments.lastOrNull().orEmpty(),
                title = uri.pathSegments.getOrNull(1).orEmpty(),
                url = uri.toString(),
            )
        }
    }

    override fun matches(uri: Uri): Boolean {
        // Custom-scheme URIs skip the containment branch, even when their first segment is
        // selritia or elections.
        if (uri.isCustomSchemeUri()) return super.matches(uri)
        // For these first segments, segments are matched by containment rather than by position,
        // so deeper paths such as /selritia/a/b can still match.
        when (uri.pathSegments.firstOrNull()) {
            "selritia",
            "elections",
                -> {
                this.uri = uri
                // containsAll compares rule segments as literal text, so braced placeholders only
                // match a path that holds that exact text. In practice only the selritia and
                // elections rules match here, and the first rule that passes wins.
                link = supportedLinks().firstOrNull { rule ->
                    val isHostAndSchemeSupported = uri.isHostAndSchemeSupported(rule)
                    val matchesPattern =
                        uri.pathSegments.containsAll(rule.pattern.pathSegments)

                    val removeKeys = uri
                        .isUniversalLinkByPassed()


                    AppLogger.log(buildAnnotatedString {
                        appendLine(this@ArticleLink.javaClass.name)
                        appendLine("uri : $uri")
                        appendLine("isHostAndSchemeSupported: $isHostAndSchemeSupported")
                        appendLine("matchesPattern: $matchesPattern")
                        appendLine("isUniversalLinkByPassed: $removeKeys")
                    }.toString())
                    when {
                        // This return leaves matches itself, not only the rule check, so no later
                        // rule is tried and link is not reassigned.
                        removeKeys -> {
                            return false
                        }

                        isHostAndSchemeSupported && matchesPattern -> true
                        else -> false
                    }

                }

                return link != null
            }
        }

        // Any other first segment, such as /news/x, needs an exact segment count and order.
        return super.matches(uri)
    }
}
