package app.home

import app.debug.DebugRepository
import app.flags.RemoteConfigManager
import app.flow3.PreferenceStore
import app.video.VideoFeedRepository

/**
 * What home reads besides the page itself (ServiceProvider case 11's first argument): the video
 * feed, the debug flags, the stored preferences and the remote config.
 */
class HomeSources(
    val videoFeedRepository: VideoFeedRepository,
    val debugRepository: DebugRepository,
    val preferenceStore: PreferenceStore,
    val remoteConfigManager: RemoteConfigManager,
)
