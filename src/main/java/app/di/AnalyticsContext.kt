package app.di

import ads.params.AdParamsProvider
import app.config2.AppConfigHolder
import app.consent.ConsentHelper
import kotlinx.coroutines.CoroutineScope

class AnalyticsContext(
    val comscoreLifecycleHandler: AppConfigHolder,
    val appConfig: ConsentHelper,
    val talreBexMacros: AdParamsProvider,
) {
    /**
     * Each instance owns its own scope, and the foreground ad-id caching is launched in it.
     */
    val scope: CoroutineScope =
        CoroutineScope(Qg.f_2.z(vo.D_2.d(), vo.O_2.a))

    var inForeground: Boolean = false
}
