/*
 * Describes the home destination as a LinkMatcher: toRoute returns the shared HomeRoute object,
 * and supportedLinks supplies the link shapes a caller can test against.
 */
package app.deeplink2;

import kotlin.collections.CollectionsKt;


import kotlin.collections.SetsKt;

import com.eltevio.android.feature.home.navigation.HomeRoute;

import java.util.List;

public final class HomeLink extends LinkMatcher
{
    public static final HomeLink instance = new HomeLink();

    @Override
    public final Object toRoute()
    {
        return HomeRoute.INSTANCE;
    }

    @Override
    public final List supportedLinks()
    {
        // A fresh list is built on every call; the first entry carries only an empty path pattern,
        // while the other two differ just in their first string.
        return CollectionsKt.listOf(new SupportedLink[]{new SupportedLink(new PathPattern(CollectionsKt.emptyList())), new SupportedLink("msnow", SetsKt.setOf("section"), new PathPattern(CollectionsKt.listOf("latest-stories"))), new SupportedLink("eltevio", SetsKt.setOf("section"), new PathPattern(CollectionsKt.listOf("latest-stories")))});
    }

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
        // Constant, matching equals, which treats all instances as one.
        return -461964018;
    }

    @Override
    public final String toString()
    {
        return "HomeLink";
    }
}
