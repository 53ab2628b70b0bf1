/*
 * Holds one shared static list of two path strings, video and watch.
 */
package app.deeplink2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class NavTabs
{
    public static final List paths = CollectionsKt.listOf(new String[]{"video", "watch"});
}
