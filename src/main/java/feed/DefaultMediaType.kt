package feed

import media.MediaType

/**
 * The card's media is a plain image: no overlay.
 */
object DefaultMediaType : MediaType()
