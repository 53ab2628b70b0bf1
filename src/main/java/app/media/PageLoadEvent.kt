/*
 * Singleton event type that analytics records for a page load.
 */
package app.media

object PageLoadEvent : EventType()
