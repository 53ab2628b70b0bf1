package app.nav2

/** The design catalogue's primary navigation sample's five destinations, in bar order. */
data object RouteFirst
data object RouteSecond
data object RouteThird
data object RouteFourth
data object RouteFifth
