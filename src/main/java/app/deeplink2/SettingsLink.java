/*
 * Describes the settings destination as a LinkMatcher: toRoute returns the shared SettingsRoute
 * object, and supportedLinks lists the link shapes that lead there.
 */
package app.deeplink2;

import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import com.eltevio.android.feature.settings.navigation.SettingsRoute;

import java.util.List;

public final class SettingsLink extends LinkMatcher
{
    public static final SettingsLink instance = new SettingsLink();

    @Override
    public final Object toRoute()
    {
        return SettingsRoute.INSTANCE;
    }

    @Override
    public final List supportedLinks()
    {
        // Both entries share the tab key set and settings path, differing only in their first
        // string.
        return CollectionsKt.listOf(new SupportedLink[]{new SupportedLink("msnow", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("settings"))), new SupportedLink("eltevio", SetsKt.setOf("tab"), new PathPattern(CollectionsKt.listOf("settings")))});
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        else if (!(obj instanceof SettingsLink))
            return false;
        else
            return true;
    }

    @Override
    public final int hashCode()
    {
        // Fixed value, since equals counts any two instances as equal.
        return -1207567691;
    }

    @Override
    public final String toString()
    {
        return "SettingLink";
    }
}
