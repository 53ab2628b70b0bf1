/*
 * Dispatches on the kind fixed at construction to run one action against the held Context. Kind 0
 * returns a new FrameLayout, kinds 1 and 2 open the given URL with AppUtils.openUrlInBrowser, and
 * kind 3 opens a non-null URL with AppUtils.openCustomTab. Every other kind builds a navigation
 * controller and returns it. For that last kind, an optional saved Bundle is read under fixed key
 * strings to refill the controller's navigator state, back stack, destination-id map, child back
 * stacks and deep-link flag. The URL kinds return Unit, so every branch yields a value.
 */
package app.livetv.player

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import animation.transitions.AppUtils
import app.common.Unit
import bundles.TypeUtils
import collections.IdentitySet
import navhost.NavControllerFactory
import navigation.NavBackStackEntryHolder

class NavigationLambda(
    val context: Context,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * The param must match the kind: a Context for 0, a String for 1 and 2, a nullable String for
     * 3 and a nullable Bundle otherwise; any other type throws ClassCastException at the cast.
     */
    override fun invoke(param: Any?): Any {
        when (kind) {
            0 -> {
                param as Context
                return FrameLayout(context)
            }
            1 -> {
                val url = param as String
                AppUtils.openUrlInBrowser(context, url)
                return Unit
            }
            2 -> {
                val url = param as String
                AppUtils.openUrlInBrowser(context, url)
                return Unit
            }
            3 -> {
                // A null URL is skipped and the call still returns Unit.
                val url = param as String?
                if (url != null) {
                    AppUtils.openCustomTab(context, url)
                }
                return Unit
            }
            else -> {
                val savedState = param as Bundle?
                val navController = NavControllerFactory.createNavController(context)
                // With no saved Bundle, the new controller is returned as created.
                if (savedState != null) {
                    // The class loader is set first so the Bundle can unparcel nested entries with
                    // the controller's classes before any of them are read.
                    savedState.classLoader = navController.context.classLoader
                    navController.controller.run {
                        // Each restored field becomes null when its key is absent, so a partial
                        // Bundle still restores.
                        navigatorState = if (savedState.containsKey("android-support-nav:controller:navigatorState"))
                            TypeUtils.getBundle(
                                "android-support-nav:controller:navigatorState", savedState
                            )
                        else null
                        backStack = if (savedState.containsKey("android-support-nav:controller:backStack"))
                            TypeUtils.getParcelableList(
                                savedState, "android-support-nav:controller:backStack", Bundle::class
                            ).toTypedArray()
                        else null

                        // The map is cleared before the refill so entries from an earlier state do
                        // not mix with the restored ones.
                        childBackStacks.clear()
                        if (savedState.containsKey("android-support-nav:controller:backStackDestIds") &&
                            savedState.containsKey("android-support-nav:controller:backStackIds")) {
                            val ids = TypeUtils.getIntArray(
                                "android-support-nav:controller:backStackDestIds", savedState
                            )
                            val states = TypeUtils.getStringList(
                                "android-support-nav:controller:backStackIds", savedState
                            )
                            // The two arrays are parallel, pairing the i-th destination id with
                            // the i-th saved string, so the string list must be at least as long
                            // as the id array. An empty string is stored as null: ids [5, 7] with
                            // strings ["a", ""] map 5 to "a" and 7 to null.
                            var i = 0
                            for (id in ids) {
                                val uuid = states[i]
                                destIdMap[id] =
                                    if (uuid == "") null else uuid
                                i++
                            }
                        }

                        if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                            val states = TypeUtils.getStringList(
                                "android-support-nav:controller:backStackStates", savedState
                            )
                            // Each listed id whose own keyed list is present becomes one set of
                            // holders, kept in saved order by addLast; ids without that key are
                            // skipped.
                            for (baseId in states) {
                                val key = "android-support-nav:controller:backStackStates:$baseId"
                                if (savedState.containsKey(key)) {
                                    val parcelArray = TypeUtils.getParcelableList(
                                        savedState,
                                        "android-support-nav:controller:backStackStates:$baseId",
                                        Bundle::class
                                    )
                                    val holders = IdentitySet<NavBackStackEntryHolder>(parcelArray.size)
                                    for (parcelable in parcelArray) {
                                        holders.addLast(
                                            NavBackStackEntryHolder(parcelable)
                                        )
                                    }
                                    childBackStacks[baseId] = holders
                                }
                            }
                        }
                    }

                    // A missing key leaves the flag false.
                    val deepLinkHandled = savedState.getBoolean(
                        "android-support-nav:controller:deepLinkHandled", false
                    )
                    // Reading the flag with both defaults separates a missing key from a stored
                    // false. A result of false with default false but true with default true means
                    // the key is missing and gives null; a stored true or false is kept as is.
                    val restoredDeepLinkHandled: Boolean? =
                        if (!deepLinkHandled && savedState.getBoolean(
                                "android-support-nav:controller:deepLinkHandled", true
                            )
                        ) null else deepLinkHandled
                    navController.deepLinkHandled = restoredDeepLinkHandled ?: false
                }
                return navController
            }
        }
    }
}
