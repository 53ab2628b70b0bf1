package media

/**
 * What a card's media is, so its image can carry the matching overlay: a video, plain media, or a
 * duration label.
 */
abstract class MediaType
