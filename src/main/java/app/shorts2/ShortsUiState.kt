package app.shorts2

import com.google.android.gms.internal.measurement.K1_2

/**
 * Holds all UI state for the Shorts screen.
 * Used with MutableStateFlow + .update { }.
 */
data class ShortsUiState(
    val selectedVideoId: String? = null,
    val hasNextPage: Boolean = true,
    val isValidatingAccess: Boolean = false,
    val status: K1_2 = ShortsLoading
)
