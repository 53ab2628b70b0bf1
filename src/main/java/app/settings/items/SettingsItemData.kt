/*
 * Groups a title text id, an action and two icon ids that default to null.
 */
package app.settings.items

import app.layout.LayoutComposables

data class SettingsItemData(
    val titleTextId: Int,
    val action: LayoutComposables,
    val startIconId: Int? = null,
    val endIconId: Int? = null
)
