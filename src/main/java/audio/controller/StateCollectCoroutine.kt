package audio.controller

/**
 * Re-evaluates the player state each time the [cast] manager's connected flow emits.
 */
suspend fun AudioController.collectConnectedState() {
    // The emitted value is ignored; while no session exists, player is null and the refresh does
    // nothing.
    cast.connectedFlow.collect {
        applyPlayerState(player)
    }
}
