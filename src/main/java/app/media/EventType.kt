package app.media

/**
 * What an analytics event records: a page load or one of the actions of a feature.
 */
abstract class EventType
