/*
 * Describes the listen destination as a LinkMatcher, pairing a route built on demand with the link
 * shapes that lead to it.
 */
package app.deeplink2;

import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import com.eltevio.android.feature.listen.navigation.ListenRoute;

import java.util.List;

public final class ListenLink extends LinkMatcher
{
    public static final ListenLink instance = new ListenLink();

    @Override
    public final Object toRoute()
    {
        // A new ListenRoute is made per call, always with false passed in.
        return new ListenRoute(false);
    }

    @Override
    public final List supportedLinks()
    {
        // Two entries that differ only in their first string, each with a one-key tab set and a
        // listen path.
        return CollectionsKt.listOf(new SupportedLink[]{new SupportedLink("msnow", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("listen"))), new SupportedLink("eltevio", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("listen")))});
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
