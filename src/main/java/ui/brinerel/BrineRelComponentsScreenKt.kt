@file:JvmName("BrineRelComponentsScreenKt")

package ui.brinerel

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

import app.ama.AmaSessions
import app.resource.LocalResource
import app.ui.state.StateMessages
import promo.CardImageType
import ui.components.CardRenderer

/**
 * Design catalog screen showing event promo cards stacked vertically: the AMA items plus the
 * featured AMA as a standard card, then the same items with a live badge plus the featured AMA
 * as a full-image card.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BrineRelComponentsScreen() {
    val context = LocalContext.current

    val stateMessages = remember { StateMessages() }

    // Built once with no keys; later context or data changes do not rebuild the list.
    val cards = remember {
        (AmaSessions.getAmaItems() + AmaSessions.getFeaturedAma()
            .copy(image = LocalResource(R.drawable.featured_ama_image), style = CardImageType.STANDARD))
            .map { stateMessages.buildViewState(context, it) }
    }

    // The featured item gets the badge first and then the full-image style, so the style set here
    // wins over the badge copy's.
    val cardsWithBadge = remember {
        (AmaSessions.getAmaItems().map {
            AmaSessions.withNowLiveBadge(it)
        } + AmaSessions.withNowLiveBadge(AmaSessions.getFeaturedAma()).copy(style = CardImageType.FULL_IMAGE))
            .map { stateMessages.buildViewState(context, it) }
    }

    // Exposes test tags as resource ids so UI automation can find the cards.
    Column(Modifier.verticalScroll(rememberScrollState()).semantics { testTagsAsResourceId = true }, Arrangement.Top, Alignment.Start) {
        // All standard cards first, then all badged cards, in list order.
        for (card in cards + cardsWithBadge) CardRenderer.render(card)
    }
}
