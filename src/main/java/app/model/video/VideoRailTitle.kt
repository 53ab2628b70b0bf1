/*
 * Holds a rail's optional title and optional description text.
 */
package app.model.video

data class VideoRailTitle(val title: String?, val description: String?)
