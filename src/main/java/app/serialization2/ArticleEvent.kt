package app.serialization2

import androidx.navigation.NavController
import com.eltevio.android.feature.account.login.navigation.LoginRoute
import com.eltevio.android.feature.community.navigation.CommunityNavMode
import com.eltevio.android.feature.community.navigation.CommunityRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute

/** What the article screen asks the app to open. */
sealed interface ArticleEvent

/** The article needs a signed-in reader. */
data object ArticleLoginClick : ArticleEvent

/** The article needs a subscription. */
data object ArticlePaywallClick : ArticleEvent

/** The article's Comments: its community sheet in comments mode, for the article's id and vendor (the sheet's title). */
data class ArticleCommentsClick(val contentId: String, val vendor: String) : ArticleEvent

/** Where the article screen asks to go: sign-in, the paywall, the community sheet, or the route that a link in the article resolved to. */
fun NavController.navigateToArticleDestination(event: Any) {
    when (event) {
        ArticleLoginClick -> navigate(LoginRoute)
        ArticlePaywallClick -> navigate(SubscriptionPaywallRoute)
        is ArticleCommentsClick -> navigate(CommunityRoute(CommunityNavMode.COMMENTS, event.contentId, event.vendor))
        else -> navigate(event)
    }
}
