package app.deeplink2;

import app.cache.ValueUtils;

import app.collections.EmptyList;

import app.util.CollectionUtils;

import com.eltevio.android.feature.home.navigation.HomeRoute;

import java.util.List;

public final class HomeLink extends LinkMatcher
{
    public static final HomeLink instance = new HomeLink();

    @Override
    public final Object getRoute2()
    {
        return HomeRoute.INSTANCE;
    }

    @Override
    public final List getSupportedLinks2()
    {
        // The first entry has an empty path pattern and null first two arguments. The other two
        // differ only in their first string. A new list is built on every call.
        return ValueUtils.listOf(new SupportedLink[]{new SupportedLink(null, null, new PathPattern(EmptyList.INSTANCE), null, 11), new SupportedLink("msnow", CollectionUtils.queryParam("section"), new PathPattern(ValueUtils.singletonList2("latest-stories")), null, 8), new SupportedLink("eltevio", CollectionUtils.queryParam("section"), new PathPattern(ValueUtils.singletonList2("latest-stories")), null, 8)});
    }

    /**
     * Every HomeLink equals every other, which keeps equals consistent with the constant hashCode.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        else if (!(obj instanceof HomeLink))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode()
    {
        return -461964018;
    }

    @Override
    public final String toString()
    {
        return "HomeLink";
    }
}
