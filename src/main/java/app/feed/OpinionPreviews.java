/*
 * Defines one podcast preview in full and two copies of it made with "3"/"4" and trailing ints
 * 22/26; the copies read opinionEpisodeOne, so it must be declared above them.
 */
package app.feed;

import feed.Podcast;

public abstract class OpinionPreviews {


    public static final Podcast opinionEpisodeOne = new Podcast(
            "1",
            "https://media.example/wp-content/uploads/2026/05/video-placeholder.png",
            "Opinion",
            "The Era of the Perfect Candidate Is Over, with Rebecca Katz",
            "12/05/26"
    );

    public static final Podcast opinionEpisodeTwo = Podcast.copy(opinionEpisodeOne, "3", 22);

    public static final Podcast opinionEpisodeThree = Podcast.copy(opinionEpisodeOne, "4", 26);
}
