/*
 * Bundles the config holder, consent helper and ad parameters used by foreground analytics work,
 * together with a scope for running it.
 */
package app.di

import ads.params.AdParamsProvider
import app.config2.AppConfigHolder
import app.consent.ConsentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AnalyticsContext(
    val comscoreLifecycleHandler: AppConfigHolder,
    val appConfig: ConsentHelper,
    val talreBexMacros: AdParamsProvider,
) {
    /**
     * SupervisorJob stops one failing launched job from cancelling the other jobs in this scope.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    var inForeground: Boolean = false
}
