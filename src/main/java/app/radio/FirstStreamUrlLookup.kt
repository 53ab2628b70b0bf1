/*
 * Looks up the first playable stream URL for a profile key, or returns null.
 */
package app.radio

import network.model.NetworkAudioMedia

suspend fun firstStreamUrlLookup(repository: RadioStationRepository, profileKey: String?): String? {
    // A blank state code or station key skips the network call.
    if (repository.lazyStateCode.value.isBlank() || repository.lazyStationKey.value.isBlank()) return null
    val network = repository.dispatcher.invokeSafely { repository.radioTimeApi.fetchProfileMedia(profileKey, repository.lazyStateCode.value, repository.lazyStationKey.value) } as NetworkAudioMedia
    // Null when items is null or empty, or the first item has no stream.
    return network.items?.firstOrNull()?.stream?.play
}
