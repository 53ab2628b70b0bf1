package feed

import media.MediaType

/**
 * The card's media is a video: its image carries the duration flag.
 */
class VideoMediaType : MediaType()
