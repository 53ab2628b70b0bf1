/*
 * Clears the SHOW_MAINTENANCE debug flag, then turns loading off.
 */
package app.ui3

internal suspend fun OnboardingViewModel.maintenanceCheck() {
    debugRepository.client.setBoolean("SHOW_MAINTENANCE", false)
    setLoading(false)
}
