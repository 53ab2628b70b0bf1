/*
 * Serializable snapshot of a stream; every field has a default, so Stream() means not playing with
 * no data.
 */
package com.cylara.composables.listentab.ui.models

import com.cylara.model.structures.Analytics
import kotlinx.serialization.Contextual
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
data class Stream(
    @Polymorphic
    val state: StreamState = StreamState.NOT_PLAYING,
    val program: Program? = null,
    val guideId: String? = null,
    val background: String? = null,
    val logo: String? = null,
    val station: String? = null,
    val streamUrl: String? = null,
    val isCastable: Boolean? = null,
    @Contextual
    val tracking: Analytics? = null,
)
