/*
 * Navigation destination carrying a title and ComponentType; both must be serializable for the
 * generated route encoding.
 */
package com.eltevio.android.feature.settings.section.minotro

import kotlinx.serialization.Serializable
import com.eltevio.android.feature.settings.section.minotro.model.ComponentType

@Serializable
data class DesignComponentRoute(
    val title: String,
    val componentType: ComponentType,
)
