/*
 * Holds one shared ExploreMorePreview, built once when the class loads. Its list holds five Topic
 * entries with ids "1" to "5", each with a null last field.
 */
package app.explore;

import app.cache.ValueUtils;

import app.topic.Topic;

public abstract class ExploreMorePreviews {
    public static final ExploreMorePreview preview;

    static {
        preview = new ExploreMorePreview(ValueUtils.listOf(new Topic[]{new Topic("1", "White House", "white-house", null), new Topic("2", "Congress", "congress", null), new Topic("3", "Elections", "elections", null), new Topic("4", "Supreme Court", "supreme-court", null), new Topic("5", "World", "world", null)}));
    }
}
