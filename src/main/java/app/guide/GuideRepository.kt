package app.guide

import app.result.Resource
import kotlinx.coroutines.flow.Flow

/** A station's guide entry: the URL its stream plays from. */
data class Guide(val url: String)

/** Looks up a station's guide entry by its guide id. */
interface GuideRepository {
    fun guideFlow(guideId: String): Flow<Resource<Guide>>
}
