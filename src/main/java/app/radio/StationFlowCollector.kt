/*
 * Emits LoadEmpty and fetches stations. It then emits an Error if there are none, or otherwise the
 * raw list followed by its sanitized copy.
 */
package app.radio

import app.audio.AudioStreams
import kotlinx.coroutines.flow.FlowCollector
import uistate.Error
import uistate.IdentifiedItem
import uistate.LoadEmpty

suspend fun FlowCollector<Any>.collectStations(repository: RadioStationRepository) {
    emit(LoadEmpty)
    val streams = repository.dispatcher.invokeSafely { repository.radioTimeApi.fetchStations() } as AudioStreams
    if (streams.stations.isEmpty()) {
        emit(Error("No valid ExampleNews or ExampleBiz streams."))
        return
    }
    emit(IdentifiedItem(streams))
    // Collectors receive two IdentifiedItem values, and the second may hold fewer stations.
    val sanitized = repository.sanitizeStations(streams)
    emit(IdentifiedItem(sanitized))
}
