package app.home.model

/**
 * Marks where the home page places the live video player; it carries no data.
 */
object LiveVideoPlaceholder : HomeItem()
