/*
 * Describes the shorts destination as a LinkMatcher, returning the shared ShortsRoute object for
 * links whose shapes appear in supportedLinks.
 */
package app.deeplink2;

import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import com.eltevio.android.feature.shorts.navigation.ShortsRoute;

import java.util.List;

public final class ShortsLink extends LinkMatcher
{
    public static final ShortsLink instance = new ShortsLink();

    @Override
    public final Object toRoute()
    {
        return ShortsRoute.INSTANCE;
    }

    @Override
    public final List supportedLinks()
    {
        // Two entries built anew per call, alike but for their first string, each with a one-key
        // tab set and a shorts path.
        return CollectionsKt.listOf(new SupportedLink[]{new SupportedLink("msnow", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("shorts"))), new SupportedLink("eltevio", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("shorts")))});
    }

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
        // Stays constant so it agrees with the class-only test in equals.
        return -1269624415;
    }

    @Override
    public final String toString()
    {
        return "ShortLink";
    }
}
