/*
 * Collects the five top-level route singletons into a set; membership tests rely on each route's
 * type-only equals and fixed hashCode.
 */
package app.navigation4;

import java.util.Set;

import kotlin.collections.ArraysKt;
import androidx.navigation3.runtime.NavKey;

public abstract class NavRouteRegistry {
    public static final Set routes = ArraysKt.toSet(new NavKey[]{ForYouRoute.INSTANCE, WatchTabRoute.INSTANCE, ConnectRoute.INSTANCE, BreatheRoute.INSTANCE, ExploreRoute.INSTANCE});
}
