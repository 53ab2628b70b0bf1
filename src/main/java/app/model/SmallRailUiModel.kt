/*
 * Holds the title, slug and thumbnail URL of one small rail item.
 */
package app.model

data class SmallRailUiModel(
    val title: String,
    val slug: String,
    val thumbnailUrl: String
)
