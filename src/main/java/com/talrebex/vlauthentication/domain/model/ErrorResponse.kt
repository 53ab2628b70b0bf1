/*
 * Wraps an optional error code string that defaults to null when absent.
 */
package com.talrebex.vlauthentication.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ErrorResponse(
    val code: String? = null,
)
