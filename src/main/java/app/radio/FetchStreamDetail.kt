/*
 * Fetches now-playing data for a profile, the repository's state code and station key, returning
 * its secondary field.
 */
package app.radio

import network.model.NetworkNowPlaying

suspend fun fetchStreamDetail(repository: RadioStationRepository, profileKey: String?): Any {
    return (repository.radioTimeApi.fetchNowPlaying(profileKey, repository.lazyStateCode.value, repository.lazyStationKey.value) as NetworkNowPlaying).secondary
}
