/*
 * Writes the closed-caption flag to the preference store under the key that
 * isClosedCaptionsEnabled observes.
 */
package app.compose.screens

// Stores the closed-caption preference.
suspend fun ClosedCaptionLoader(viewModel: app.compose.screens.VodPlayerViewModel, enabled: Boolean) {
    viewModel.talreBexPlayerRepository.preferenceDataStore.setBoolean("IS_VL_PLAYER_CC_ENABLED_KEY", enabled)
}
