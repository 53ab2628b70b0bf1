/*
 * Describes the watch destination as a LinkMatcher, returning the shared WatchRoute object for any
 * of three supported link shapes.
 */
package app.deeplink2;

import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import com.eltevio.android.feature.watch.navigation.WatchRoute;

import java.util.List;

public final class WatchLiveLink extends LinkMatcher
{
    public static final WatchLiveLink instance = new WatchLiveLink();

    @Override
    public final Object toRoute()
    {
        return WatchRoute.INSTANCE;
    }

    @Override
    public final List supportedLinks()
    {
        // The first two entries differ only in their first string and use a watch path; the third
        // is built from a live path pattern alone, with no string or key set.
        return CollectionsKt.listOf(new SupportedLink[]{new SupportedLink("msnow", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("watch"))), new SupportedLink("eltevio", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("watch"))), new SupportedLink(new PathPattern(CollectionsKt.listOf("live")))});
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        else if (!(obj instanceof WatchLiveLink))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode()
    {
        // Constant, in step with equals, which accepts any instance of this class.
        return -2116357504;
    }

    @Override
    public final String toString()
    {
        return "WatchLiveLink";
    }
}
