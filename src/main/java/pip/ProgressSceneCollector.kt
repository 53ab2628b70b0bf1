package pip

internal class ProgressSceneCollector(
    private val scene: PipCoordinator,
) {
    suspend fun collect() {
        // The PiP window's play/pause action follows the player's playing state.
        val source = scene.playbackState
        source.isPlaying.collect { playing ->
            scene.pipController.updatePipActions(playing, source.playerId, false)
        }
    }
}
