package app.navigation4;

import java.util.Set;

import app.collections.ByteArrayKt;
import navigation.NavEventHolder;

public abstract class NavRouteRegistry {
    /**
     * The five top-level routes. Membership checks rely on each route's type-only equals and
     * constant hash.
     */
    public static final Set routes = ByteArrayKt.toSet(new NavEventHolder[]{ForYouRoute.INSTANCE, WatchRoute2.INSTANCE, ConnectRoute.INSTANCE, BreatheRoute.INSTANCE, ExploreRoute.INSTANCE});
}
