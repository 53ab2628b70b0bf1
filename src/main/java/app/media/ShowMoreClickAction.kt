package app.media

/**
 * An action on a video that analytics records.
 */
abstract class ShowMoreClickAction
