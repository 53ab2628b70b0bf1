package app.radioloader

import android.content.Context
import api.ContentApi
import app.audio.Program
import app.audio.Stream
import app.guide.Guide
import app.guide.GuideRepository
import app.result.Resource
import app.streams.GetAudioStreams
import com.eltevio.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The radio station source: the category of stations (the station list) and each station's
 * profile media (its stream URL), fetched over ContentApi from the radio API at [baseUrl].
 */
class RadioStationLoader(
    baseUrl: String,
    private val affiliateId: String,
    private val partnerId: String,
    private val version: String,
) : GetAudioStreams, GuideRepository {

    /** Reads the radio API's address and ids from the radio_api_* settings. */
    constructor(context: Context) : this(
        context.getString(R.string.radio_api_url),
        context.getString(R.string.radio_api_affiliate_id),
        context.getString(R.string.radio_api_partner_id),
        context.getString(R.string.radio_api_version),
    )

    private val api: ContentApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(ContentApi::class.java)

    /**
     * The category's stations; items without a guide id can't be played and are left out. When the
     * radio API can't be reached the list is empty.
     */
    override val streams: Flow<List<Stream>> = flow {
        val items = api.fetchCategory(affiliateId, partnerId, version).items.orEmpty()
        emit(items.mapNotNull { item ->
            val guideId = item.guideId ?: return@mapNotNull null
            Stream(
                guideId = guideId,
                station = item.title.orEmpty(),
                program = item.subtitle?.let { Program(it, "") },
                canCast = item.actions?.play?.canCast == true,
            )
        })
    }.catch { emit(emptyList()) }

    /** Loading, then the first play URL of the station's profile media, or an error. */
    override fun guideFlow(guideId: String): Flow<Resource<Guide>> = flow {
        emit(Resource.Loading)
        val url = api.fetchProfileMedia(guideId, partnerId, version).items.orEmpty()
            .firstNotNullOfOrNull { it.actions?.play?.playUrl }
        emit(if (url != null) Resource.Success(Guide(url)) else Resource.Error("No stream for $guideId"))
    }.catch { emit(Resource.Error(it.message)) }
}
