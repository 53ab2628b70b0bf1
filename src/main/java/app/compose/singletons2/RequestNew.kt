/*
 * Immutable holder for one Stream, compared and copied as a data class.
 */
package app.compose.singletons2

import app.audio.Stream

data class RequestNew(val stream: Stream)
