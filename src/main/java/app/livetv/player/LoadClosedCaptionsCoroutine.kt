/*
 * Saves the closed-caption choice as a boolean in the player repository's preference store.
 */
package app.livetv.player

internal suspend fun LoadClosedCaptionsCoroutine2(viewModel: LiveTvPlayerViewModel, ccEnabled: Boolean) {
    viewModel.talreBexPlayerRepository.preferenceDataStore.setBoolean("IS_VL_PLAYER_CC_ENABLED_KEY", ccEnabled)
}
