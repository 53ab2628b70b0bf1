/*
 * Holds a display label paired with a ComponentType. As a data class, its equality, hashing, copy
 * and toString are all based on both fields.
 */
package app.settings.minotro

import com.eltevio.android.feature.settings.section.minotro.model.ComponentType

data class DesignComponentItem(val label: String, val type: ComponentType)
