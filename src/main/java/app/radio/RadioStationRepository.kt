/*
 * Holds the content API and lazily resolved configuration. The state code, region code and station
 * key each first force the endpoint and defaults to initialize, then read from RadioSpecs using
 * configState. sanitizeStations filters a station list concurrently and keeps only stations that
 * have at least one non-empty URL.
 */
package app.radio

import api.ContentApi
import appinfo.AppInfoRepository
import app.audio.AudioStreams
import app.experiment.TaggedDelegate
import app.flags.RemoteConfigManager
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class RadioStationRepository(
    val radioTimeApi: ContentApi,
    private val appInfoRepository: AppInfoRepository,
    private val appConfigLoader: RemoteConfigManager,
    val dispatcher: TaggedDelegate
) {
    val lazyDefaults = lazy {
        appConfigLoader.load(appInfoRepository.appInfo.contentDomain)
    }
    val lazyEndpoint = lazy { RadioTimeEndpoint.api.create(radioTimeApi, null, null) }
    val lazyStateCode = lazy {
        // Evaluated only to make the endpoint and loaded defaults initialize before RadioSpecs is
        // read; the values are discarded.
        lazyEndpoint.value
        lazyDefaults.value
        RadioSpecs.getStateCode(appInfoRepository.appInfo.configState)
    }
    val lazyRegionCode = lazy {
        lazyEndpoint.value
        lazyDefaults.value
        RadioSpecs.getRegionCode(appInfoRepository.appInfo.configState)
    }
    val lazyStationKey = lazy {
        lazyEndpoint.value
        lazyDefaults.value
        RadioSpecs.getStationKey(appInfoRepository.appInfo.configState)
    }

    // Checks the stations concurrently and keeps those that still have a usable source
    internal suspend fun sanitizeStations(models: AudioStreams): AudioStreams {
        val stations = models.stations
        val deferred = coroutineScope {
            // Keeps data only when its url is non-null and non-empty, so a url of "" yields null.
            val sanitizeOne: suspend (AudioUrlData?) -> AudioUrlData? = { data ->
                val url = data?.url
                if (url != null && url.isNotEmpty()) data
                else null
            }
            stations.map { stream ->
                async {
                    val source = sanitizeOne(stream.source)
                    val alternateSource = sanitizeOne(stream.alternateSource)
                    // Drops a station only when both sources fail, so an empty source with a valid
                    // alternate keeps just the alternate.
                    if (source == null && alternateSource == null) null else AudioUrlData(stream.callSign, source, alternateSource)
                }
            }.awaitAll().filterNotNull()
        }
        return AudioStreams(deferred)
    }
}
