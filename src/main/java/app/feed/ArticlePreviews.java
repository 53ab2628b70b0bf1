/*
 * Provides fixed Article preview values: most are built with a seven-argument constructor ending
 * in an int, one with a nine-argument form, and three are copies of topStoryCard. Static
 * initializers run top to bottom, and Java rejects reading a static field before its declaration.
 * So topStoryCard must stay above every copy made from it.
 */
package app.feed;

import app.cache.ValueUtils;
import feed.Article;
import feed.TopStoryLayout;
import feed.VideoMediaType;

public abstract class ArticlePreviews {
    // The trailing int marks which of the remaining arguments fall back to their defaults
    public static final Article topStoryCard = new Article(
            "1",
            "https://media.example/wp-content/uploads/2026/04/topstory-article-banner.png",
            "Habba and Halligan’s dismissals highlight the DOJ’s depleted bench of MAGA lawyers",
            "The images taken after Epstein’s death show a luxury property, but also a strangely decorated dentist’s office and a blackboard on which someone wrote “power” and “deception.”",
            ValueUtils.singletonList("Morgan Hale"),
            null,
            384
    );

    /**
     * Same first value, title, text and author as topStoryCard; only the image URL, the
     * VideoMediaType in place of null and the trailing 256 instead of 384 differ.
     */
    public static final Article videoCard = new Article(
            "1",
            "https://media.example/wp-content/uploads/2026/05/video-placeholder.png",
            "Habba and Halligan’s dismissals highlight the DOJ’s depleted bench of MAGA lawyers",
            "The images taken after Epstein’s death show a luxury property, but also a strangely decorated dentist’s office and a blackboard on which someone wrote “power” and “deception.”",
            ValueUtils.singletonList("Morgan Hale"),
            new VideoMediaType(),
            256
    );

    public static final Article ousterCard = new Article(
            "2",
            "https://media.example/wp-content/uploads/2026/03/260316-trump-Starmer-pi.jpg",
            "Trump weighing Noem’s ouster at Homeland Security",
            null,
            ValueUtils.singletonList("Morgan Hale"),
            null,
            128
    );

    /**
     * Uses the nine-argument constructor, so there is no trailing int: the relative-time text, the
     * media type and TopStoryLayout.Compact are passed explicitly, with "Opinion" in the third
     * slot and the headline moved to the fourth.
     */
    public static final Article opinionCard = new Article(
            "2",
            "https://media.example/wp-content/uploads/2026/03/260316-trump-Starmer-pi.jpg",
            "Opinion",
            "Trump weighing Noem’s ouster at Homeland Security",
            null,
            ValueUtils.singletonList("This is an exceptionally long name"),
            "3 hours ago",
            new VideoMediaType(),
            TopStoryLayout.Compact
    );

    public static final Article topStoryCopy = Article.copy(topStoryCard, "3", 508);

    static {
        Article.copy(topStoryCard, "4", 502);
    }

    /**
     * Like topStoryCopy, a copy of topStoryCard, here made with "5" and trailing int 494.
     */
    public static final Article topStoryTimed = Article.copy(topStoryCard, "5", 494);
}
