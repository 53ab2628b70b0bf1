package app.streams

import app.audio.Stream
import kotlinx.coroutines.flow.Flow

/** The radio stations that the listen screen offers. */
interface GetAudioStreams {
    val streams: Flow<List<Stream>>
}
