/*
 * Renders the featured-topics section of the discussion listing: a titled header above a
 * horizontally scrolling row of cards built from TopicBlockData. Each card is a BaseListingCard
 * holding the shared feed content, two tag slots, and a footer with an explore button and, for
 * gated discussions, a gated badge. Every card's click goes to the same onItemClick, which
 * receives no argument, so the callback alone does not say which card was tapped.
 */
package app.discussion.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.button.ExploreButton
import app.ui.compose4.BeaconSectionHeader
import app.post.DiscussionCardModel
import model.TopicBlockData
import app.designsystem.theme.BeaconTheme

@Composable
fun FeaturedTopicBlock(
    data: TopicBlockData,
    onItemClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .testTag("discussion-listing-featured-topic-section-id")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing().medium),
        horizontalAlignment = Alignment.Start
    ) {
        BeaconSectionHeader(
            headerText = stringResource(R.string.beacon_feature_topic_block_title),
            subHeader = stringResource(R.string.beacon_feature_topic_block_description)
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = BeaconTheme.spacing().pageMargin),
            horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing().small, Alignment.Start)
        ) {
            // Keying by discussionId keeps each card's composition state with its discussion when
            // the list changes order; duplicate ids in cardModels make LazyRow throw.
            items(
                items = data.cardModels,
                key = { it.discussionId }
            ) {
                TopicCard(
                    modifier = Modifier.fillParentMaxWidth(
                        data.cardWidthFractions.calculateCardFraction(data.cardModels.size)
                    ),
                    card = it,
                    onClick = onItemClick
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TopicCard(
    modifier: Modifier,
    card: DiscussionCardModel,
    onClick: () -> Unit
) {
    BaseListingCard(
        modifier = modifier,
        color = BeaconTheme.colors.highlightAlt,
        onClick = onClick,
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = BeaconTheme.spacing().medium,
                        vertical = BeaconTheme.spacing().large
                    ),
                verticalArrangement = Arrangement.spacedBy(BeaconTheme.spacing().xSmall),
                horizontalAlignment = Alignment.Start
            ) {
                BasicFeedCardContent(card)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing().xSmall),
                    maxItemsInEachRow = 2,
                    itemVerticalAlignment = Alignment.CenterVertically
                ) {
                    // The safe call passes null when the card has no target.
                    ListingCardTopicTag(card.target?.topic)
                    ListingCardTopicTag(card.vendor)
                }
                FooterContent(card.isGated)
            }
        }
    )
}

@Composable
fun FooterContent(isGated: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ExploreButton(
            modifier = Modifier.weight(1F),
            contentColor = BeaconTheme.colors.navAlt,
            highlightColor = BeaconTheme.colors.navAlt
        )
        if (isGated) {
            GatedBadge(
                Modifier.testTag("discussion-listing-content-footer-gated-badge-id")
            )
        }
    }
}
