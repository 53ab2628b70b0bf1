package app.deeplink2;

import app.cache.ValueUtils;

import app.util.CollectionUtils;

import com.eltevio.android.feature.settings.navigation.SettingsRoute;

import java.util.List;

public final class SettingsLink extends LinkMatcher
{
    public static final SettingsLink instance = new SettingsLink();

    @Override
    public final Object getRoute2()
    {
        return SettingsRoute.INSTANCE;
    }

    @Override
    public final List getSupportedLinks2()
    {
        // The two entries are identical except for their first string. Both match the single path
        // segment "settings" with the "tab" query parameter.
        return ValueUtils.listOf(new SupportedLink[]{new SupportedLink("msnow", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("settings")), null, 8), new SupportedLink("eltevio", CollectionUtils.queryParam("tab"), new PathPattern(ValueUtils.singletonList2("settings")), null, 8)});
    }

    /**
     * All instances compare equal, consistent with the fixed hashCode.
     */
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
        return -1207567691;
    }

    @Override
    public final String toString()
    {
        return "SettingLink";
    }
}
