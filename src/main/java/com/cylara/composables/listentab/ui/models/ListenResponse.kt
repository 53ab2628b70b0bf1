/*
 * Serializable payload in which every field has a default, so missing keys decode to null or an
 * empty list; list entries may themselves be null.
 */
package com.cylara.composables.listentab.ui.models

import com.cylara.model.structures.Analytics
import com.cylara.model.structures.ApiResponse
import kotlinx.serialization.Serializable

@Serializable
data class ListenResponse(
    val providerLogo: String? = null,
    val liveSections: List<LiveSection?> = emptyList(),
    val tracking: Analytics? = null
) : ApiResponse()
