package app.deeplink2;

import app.cache.ValueUtils;

import app.util.CollectionUtils;

import com.eltevio.android.feature.watch.navigation.WatchRoute;

import java.util.List;

public final class WatchLiveLink extends LinkMatcher
{
    public static final WatchLiveLink instance = new WatchLiveLink();

    @Override
    public final Object getRoute2()
    {
        return WatchRoute.INSTANCE;
    }

    @Override
    public final List getSupportedLinks2()
    {
        // The first two entries match "watch" and differ only in their first string. The third
        // matches "live", passes null for its first two arguments, and has no "tab" parameter.
        return ValueUtils.listOf(new SupportedLink[]{new SupportedLink("msnow", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("watch")), null, 8), new SupportedLink("eltevio", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("watch")), null, 8), new SupportedLink(null, null, new PathPattern(ValueUtils.singletonList2("live")), null, 11)});
    }

    /**
     * Equality is by type alone, matching the constant hashCode.
     */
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
        return -2116357504;
    }

    @Override
    public final String toString()
    {
        return "WatchLiveLink";
    }
}
