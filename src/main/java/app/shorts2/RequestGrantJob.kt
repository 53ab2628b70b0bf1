package app.shorts2

import app.model.video.Video

/**
 * Requests access to a video and runs [block] once access is granted.
 */
class RequestGrantJob(
    private val viewModel: ShortsViewModel,
    private val video: Video,
    private val grant: Int,
    private val block: suspend () -> Unit
) {
    suspend fun run() {
        viewModel.accessManager.requestAccess(
            metadata = video.contentMetadata,
            action = GrantCheckJob(viewModel, video, grant, block)::run
        )
    }
}
