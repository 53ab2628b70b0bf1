/*
 * Navigation route that carries a required container id and a required title.
 */
package app.nav

data class CommunityLiveChat(
    val containerId: String,
    val title: String,
) : NavigationRoute()
