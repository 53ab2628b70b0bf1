/*
 * Profile UI state holding the failure that ProfileScreen shows as an error view.
 */
package app.profile2

data class Error(val error: Throwable) : ProfileUiState()
