/*
 * Compose layouts for the first entry of a listing. ListingHero centres whatever ScreenLambda
 * draws at the top of a constraint-aware box. ListingHeroWithDescription stacks that hero above a
 * ListingDescription in a Column. The caller's modifier goes on the Column and itemModifier goes
 * on both children.
 */
package app.listing.component

import account.forgotpassword.ScreenLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.designsystem.layout.DeviceType
import app.listing3.ListingStrategy
import app.ui.util2.AppUiUtils
import app.wordpress.model.PostNode
import designsystem.icons.Spacing

@Composable
fun ListingHero(
    prefix: String,
    post: PostNode,
    strategy: ListingStrategy,
    modifier: Modifier,
) {
    // The box itself takes a plain Modifier. The caller's modifier is handed to ScreenLambda
    // instead, so clicks and tags attach to the inner content.
    BoxWithConstraints(
        modifier = Modifier,
        contentAlignment = Alignment.Companion.TopCenter,
        content = {
            ScreenLambda(strategy, prefix, modifier, post, 8).invoke(this, currentComposer, 0)
        }
    )
}

@Composable
fun ListingHeroWithDescription(
    prefix: String,
    post: PostNode,
    strategy: ListingStrategy,
    modifier: Modifier,
    itemModifier: Modifier,
) {
    val deviceType = AppUiUtils.rememberWindowInfo().deviceType
    // Only MOBILE centres its children; every other device type aligns them to the start edge.
    val horizontalAlignment = when (deviceType) {
        DeviceType.MOBILE -> Alignment.Companion.CenterHorizontally
        else -> Alignment.Companion.Start
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.xSmall),
        horizontalAlignment = horizontalAlignment,
    ) {
        // The hero gets only top padding. Horizontal contentPadding is added to the description
        // alone, so the hero can span the full item width.
        ListingHero(
            prefix = prefix,
            post = post,
            strategy = strategy,
            modifier = itemModifier.padding(top = Spacing.mainMargin)
        )

        val modifier3 = itemModifier.padding(horizontal = strategy.contentPadding)
        ListingDescription(
            title = post.title,
            author = post.author.name,
            strategy = strategy,
            modifier = modifier3,
        )
    }
}

val heroHeight = 64.dp
