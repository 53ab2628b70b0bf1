package app.deeplink2;

import app.cache.ValueUtils;

import app.util.CollectionUtils;

import com.eltevio.android.feature.shorts.navigation.ShortsRoute;

import java.util.List;

public final class ShortsLink extends LinkMatcher
{
    public static final ShortsLink instance = new ShortsLink();

    @Override
    public final Object getRoute2()
    {
        return ShortsRoute.INSTANCE;
    }

    @Override
    public final List getSupportedLinks2()
    {
        // Both entries match the single segment "shorts" with the "tab" query parameter and differ
        // only in their first string. The list is rebuilt on every call.
        return ValueUtils.listOf(new SupportedLink[]{new SupportedLink("msnow", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("shorts")), null, 8), new SupportedLink("eltevio", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("shorts")), null, 8)});
    }

    /**
     * Equality is by type alone, so it agrees with the constant hashCode.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        else if (!(obj instanceof ShortsLink))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode()
    {
        return -1269624415;
    }

    @Override
    public final String toString()
    {
        return "ShortLink";
    }
}
