/*
 * Holds one fixed AudioStreams value with two streams for previews.
 */
package app.feed;

import app.audio.AudioStreams;
import app.audio.Program;
import app.audio.Stream;
import app.cache.ValueUtils;

public abstract class LiveChannelData {

    /**
     * Both streams repeat the channel name, null, false and 56; only "1" versus "2" and the
     * Program title differ, and each Program gets an empty second string.
     */
    public static final AudioStreams liveChannels = new AudioStreams(
        ValueUtils.listOf(
            new Stream(
                    "1",
                    "NewsChannel",
                    new Program("Morning Joe", ""),
                    null,
                    false,
                    56
            ),
            new Stream(
                    "2",
                    "NewsChannel",
                    new Program("Deadline: White House", ""),
                    null,
                    false,
                    56
            )
        )
    );
}
