package media.thumbnail

import media.MediaType

/** A video card: its thumbnail carries the play overlay. */
object ThumbnailVideo : MediaType()
