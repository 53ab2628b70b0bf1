package media.thumbnail

import media.MediaType

/** A card with a plain image and no overlay. */
object ThumbnailPlaceholder : MediaType()
