package app.deeplink2;

import app.cache.ValueUtils;

import java.util.List;

public abstract class NavTabs
{
    /**
     * Shared constant list, built once when the class loads.
     */
    public static final List paths = ValueUtils.listOf(new String[]{"video", "watch"});
}
