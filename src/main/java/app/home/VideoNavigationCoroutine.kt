package app.home

import app.home.model.VideoRail
import app.content2.Article
import app.content2.VideoPlaylist
import logging.AppLogger
import app.model.ContentType
import kotlinx.coroutines.flow.update

/**
 * Coroutine function to handle video navigation by finding video index in parent rail
 * @param viewModel HomeViewModel instance
 * @param videoId ID of the video to find in parent rail
 * @param articleUrl Original article URL for fallback
 * @param metadata The content type the fallback article is opened with
 */
internal suspend fun VideoNavigationCoroutine(
	viewModel: HomeViewModel,
	videoId: String,
	articleUrl: String,
	metadata: ContentType?
) {
	val contentState = viewModel.pendingItem

	// An exception from the lookup or the update skips the early return and falls through to the
	// article fallback.
	try {
		// Find the first rail containing the video
		val currentState = viewModel.mutableUiState.value as? SuccessState
		val followContent = currentState?.data?.contentBlocks

		// The first VideoRail containing the id wins. A state that is not SuccessState, or a null
		// followContent, gives no rail.
		val parentRail = followContent?.filterIsInstance<VideoRail>()?.firstOrNull { rail ->
			rail.rail.videoData.any { it.id == videoId }
		}

		// Emit VideoPlaylist ContentItem for player navigation
		val videoPlaylist = if (parentRail != null) {
			// A rail was found, so the rail id is paired with the video id and the flag is false.
			VideoPlaylist(parentRail.rail.id, videoId, false)
		} else {
			// No rail was found, so the video id fills both id slots and the flag is true.
			VideoPlaylist(videoId, videoId, true)
		}

		contentState.update {
			videoPlaylist
		}
		return
	} catch (e: Exception) {
		// Fall through to fallback logic
		AppLogger.d(e, "Video playlist navigation failed for videoId: $videoId, falling back to article")
	}

	// Fallback: open the content as an article
	contentState.update {
		// Passes empty strings for the second and fourth arguments.
		Article(videoId, "", articleUrl, "", metadata)
	}
}
