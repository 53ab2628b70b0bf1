/*
 * Builds one vertical-video preview in full and two copies of it made with "2"/"3" and trailing
 * ints 122/102; the copies read amaReplay, so it must stay declared above them.
 */
package app.feed;

import feed.VerticalVideo;

public abstract class AmaPreviews {

    public static final VerticalVideo amaReplay = new VerticalVideo(
            "1",
            "AMA Replay",
            "Dana Whitfield",
            "This is an exceptionally long title over two lines for testing purposes",
            "Yesterday",
            "00:05:04"
    );

    public static final VerticalVideo amaReplayTwo = VerticalVideo.copy(
            amaReplay,
            "2",
            122
    );

    public static final VerticalVideo amaReplayThree = VerticalVideo.copy(
            amaReplay,
            "3",
            102
    );
}
