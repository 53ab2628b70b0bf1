package com.cylara.composables.listentab.data

/**
 * What happened to the stream being listened to.
 */
sealed class ReporterTriggers(val guideId: String?, val event: String) {
    class Start(guideId: String?) : ReporterTriggers(guideId, "start")
    class Stop(guideId: String?) : ReporterTriggers(guideId, "stop")
    class FailedToLoad(guideId: String?) : ReporterTriggers(guideId, "error")
}

/**
 * Reports listening to TuneIn: each trigger at once and, while a stream plays, a "playing" report
 * every period.
 */
interface TuneInPreriodicReporter {
    fun trigger(trigger: ReporterTriggers)
    fun destroy()
}
