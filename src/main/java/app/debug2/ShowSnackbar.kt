/*
 * UiMarker data class wrapping one SnackbarInfo, compared by that value.
 */
package app.debug2

import app.debug2.SnackbarInfo

data class ShowSnackbar(
    val info: SnackbarInfo,
) : UiMarker
