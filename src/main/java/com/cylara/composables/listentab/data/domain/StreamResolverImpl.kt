/*
 * Builds the listen tab's data by fetching the listen response and the category tree. It keeps
 * only the live-section streams whose guide id appears among the category children, then resets
 * each kept stream's play state, program and castability. It also turns a guide id into its list
 * of playable URLs.
 */
package com.cylara.composables.listentab.data.domain

import com.cylara.composables.listentab.ui.models.ListenResponse
import com.cylara.composables.listentab.ui.models.LiveSection
import com.cylara.composables.listentab.ui.models.Program
import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.composables.listentab.ui.models.StreamState
import com.cylara.injection.AppModule

class StreamResolverImpl : StreamResolver {
    // Drops programs that have neither a tease nor a title
    private fun filterInvalidPrograms(program: Program?): Program? =
        program
            ?.takeIf { !it.tease.isNullOrEmpty() || !it.title.isNullOrEmpty() }

    override suspend fun fetchData(): ListenResponse {
        val response = fetchListenData()
        // Every category child's non-null guide id goes into a set, so null streams and null
        // stream guide ids never match it.
        val keyedChannels = fetchCategories().items.flatMap { category ->
            category.children.mapNotNull { mapIds(it) }
        }.toSet()
        // A missing config list becomes empty, which makes every kept stream castable.
        val noncastableTuneInStreams = AppModule.modelStore.appConfig.noncastableTuneInStreams.orEmpty()
        // A section with a null streams list is dropped by the labelled return, and the final
        // filter removes sections left with no streams.
        val liveSections = response.liveSections.mapNotNull { liveSection ->
            liveSection?.copy(
                streams = liveSection.streams?.filter { it?.guideId in keyedChannels }
                    ?.mapNotNull {
                        // The program is cleared when it has neither tease nor title, and castable
                        // is false only for guide ids in the config list.
                        it?.copy(state = StreamState.NOT_PLAYING, program = filterInvalidPrograms(it.program),
                            castable = !noncastableTuneInStreams.contains(it.guideId))
                    } ?: return@mapNotNull null
            )
        }.filter { it.streams.isNotEmpty() }

        return response.copy(liveSections = liveSections)
    }

    override suspend fun fetchUrls(guideId: String): List<String?> {
        val response = fetchMedia(guideId)
        // Items with a null play URL are skipped, so three media items where one lacks a URL yield
        // two strings.
        return response.items.mapNotNull { it.action.play.url }
    }

    private fun mapIds(child: Child): String? {
        return child.guideId
    }

    companion object
}
