package app.shorts2

/**
 * Holds all UI state for the Shorts screen.
 * Used with MutableStateFlow + .update { }.
 */
data class ShortsUiState(
    val selectedVideoId: String? = null,
    val hasNextPage: Boolean = true,
    val isValidatingAccess: Boolean = false,
    val status: ShortsStatus = ShortsLoading
)
