package app.deeplink2;

import app.cache.ValueUtils;

import app.util.CollectionUtils;

import com.eltevio.android.feature.listen.navigation.ListenRoute;

import java.util.List;

public final class ListenLink extends LinkMatcher
{
    public static final ListenLink instance = new ListenLink();

    @Override
    public final Object getRoute2()
    {
        // A new route object is created on each call, unlike the other links, which return a
        // shared instance.
        return new ListenRoute(false);
    }

    @Override
    public final List getSupportedLinks2()
    {
        // Both entries match the single segment "listen" with the "tab" query parameter and differ
        // only in their first string.
        return ValueUtils.listOf(new SupportedLink[]{new SupportedLink("msnow", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("listen")), null, 8), new SupportedLink("eltevio", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("listen")), null, 8)});
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        else if (!(obj instanceof ListenLink))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode()
    {
        return -1378103114;
    }

    @Override
    public final String toString()
    {
        return "ListenLink";
    }
}
