/*
 * Declares three Retrofit GET endpoints for content: a profile's media, a category's stations and
 * a profile's now-playing data. Each suspend call fills one path segment, sends the same partnerId
 * and version query parameters and returns the parsed response body.
 */
package api

import network.model.NetworkAudioMedia
import network.model.NetworkNowPlaying
import network.model.NetworkTuneInStations
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ContentApi {
    @GET("profiles/{guideId}/media")
    suspend fun fetchProfileMedia(@Path("guideId") guideId: String, @Query("partnerId") partnerId: String, @Query("version") version: String): NetworkAudioMedia

    @GET("categories/{affiliateId}")
    suspend fun fetchCategory(@Path("affiliateId") affiliateId: String, @Query("partnerId") partnerId: String, @Query("version") version: String): NetworkTuneInStations

    @GET("profiles/{guideId}/nowPlaying")
    suspend fun fetchNowPlaying(@Path("guideId") guideId: String, @Query("partnerId") partnerId: String, @Query("version") version: String): NetworkNowPlaying
}
