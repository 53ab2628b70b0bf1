package app.content2

/**
 * The live TV entry; a pending live TV item keeps the live TV player playing.
 */
object LiveTvItem : ContentItem()
