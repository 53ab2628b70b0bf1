/*
 * Adapts a captured receiver into a one-argument function. The kind fixed at construction decides
 * which cast and call each invocation makes, so a receiver or argument of the wrong type throws
 * ClassCastException.
 */
package app.navigation4

import androidx.navigation.NavController
import app.content.ContentHandler
import app.model.ContentItem
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsRoute

/** Captures a receiver and a kind code; passes the single argument on to that receiver. */
class RouteInvoker(private val dispatchKind: Int, private val receiver: Any) : (Any?) -> Any? {
    /**
     * Kinds 0 to 3 behave identically. Only kind 4 returns its callee's result; every other kind,
     * including unknown ones sent to the license-details route, yields Unit.
     */
    override fun invoke(p: Any?): Any? = when (dispatchKind) {
        0 -> { (receiver as app.ui3.EltevioAppState).navigateToTopLevel(p as TopLevelDestination, false); Unit }
        1 -> { (receiver as app.ui3.EltevioAppState).navigateToTopLevel(p as TopLevelDestination, false); Unit }
        2 -> { (receiver as app.ui3.EltevioAppState).navigateToTopLevel(p as TopLevelDestination, false); Unit }
        3 -> { (receiver as app.ui3.EltevioAppState).navigateToTopLevel(p as TopLevelDestination, false); Unit }
        4 -> (receiver as ContentHandler).handle(p as ContentItem, true)
        else -> { (receiver as NavController).navigate(OssLicensesDetailsRoute((p as Number).toInt())); Unit }
    }
}
