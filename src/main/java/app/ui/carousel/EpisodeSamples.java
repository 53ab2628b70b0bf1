/*
 * A fixed sample list of five Podcast values with ids "1" to "5". The second and fifth have a
 * longer, repeated title, so short and long titles both appear.
 */
package app.ui.carousel;

import feed.Podcast;

import java.util.List;

import lists.ListUtils;

public abstract class EpisodeSamples {
    public static final List episodes = ListUtils.listOf(new Podcast[]{new Podcast("1", "", null, "The Blueprint with Jen Psaki", ""), new Podcast("2", "", null, "The Blueprint with Jen Psaki , The Blueprint with Jen Psaki, The Blueprint with Jen Psaki", ""), new Podcast("3", "", null, "The Blueprint with Jen Psaki", ""), new Podcast("4", "", null, "The Blueprint with Jen Psaki", ""), new Podcast("5", "", null, "The Blueprint with Jen Psaki , The Blueprint with Jen Psaki, The Blueprint with Jen Psaki", "")});
}
