/*
 * Wraps a Throwable as the status that setError puts into the UI state.
 */
package app.billing5

import app.storage.codec.ModifierExt

data class Error(
    val error: Throwable
): ModifierExt()
