/*
 * Renders one discussion post as a clickable card. PostBlock wraps MainContent in BaseListingCard
 * with horizontal padding and a test tag built from the post id, and forwards clicks. MainContent
 * lays out the post's fields top to bottom, separated by themed spacers: optional header text, an
 * author row from HeaderContent, title, date, optional image, and FooterContent. FooterContent
 * places the badges in a FlowRow and hands them to an overload that takes different parameter
 * names. Every element gets a test tag so UI tests can find it.
 */
package app.discussion.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.designsystem.theme.BeaconTheme
import app.designsystem.theme.BeaconTheme.LocalColors
import app.designsystem.theme.BeaconTheme.LocalSpacing
import app.designsystem.theme.BeaconTheme.LocalTypography
import app.post.AuthorType
import app.post.Post
import designsystem.component.Image

@Composable
public fun FooterContent(
  isGated: Boolean,
  badges: List<String>,
  numberOfComments: Int?,
) {
  val modifier = Modifier.fillMaxWidth()
  // Spacing of the row that holds the footer badges.
  val horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.itemSpacing, Alignment.Start)

  val verticalAlignment = Alignment.CenterVertically
  // Only the first badge becomes the primary tag, and showMore is true only when there are two or
  // more. For ["A","B"] the primary is "A" and showMore is true. An empty list gives null and
  // false.
  val badgeFies = badges.firstOrNull()
  val showMore = badges.size > 1

  FlowRow(
    modifier = modifier,
    horizontalArrangement = horizontalArrangement,
    verticalArrangement = Arrangement.spacedBy(space = LocalSpacing.current.lineSpacing, alignment =
        verticalAlignment),
  ) {
    // This resolves to the FooterContent overload that takes commentCount, primaryTag, showAllTags
    // and tags, not to this function, so there is no recursion.
    FooterContent(
      isGated = isGated,
      commentCount = numberOfComments,
      primaryTag = badgeFies,
      showAllTags = showMore,
      tags = badges,
    )
  }
}

@Composable
public fun HeaderContent(
  authorThumbnail: String?,
  authorType: AuthorType,
  authorName: String,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(BeaconTheme.spacing.rowSpacing),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Image(
      imageUrl = authorThumbnail.orEmpty(),
      contentDescription = stringResource(2131951989),
      modifier = Modifier
        .testTag("discussion-listing-content-header-avatar-id")
        .size(BeaconTheme.spacing.avatarSize)
        .clip(BeaconTheme.shapes.avatarShape),
    )
    Badge(
      modifier = Modifier
        .testTag("discussion-listing-content-header-badge-id"),
      text = authorType.name,
    )
    Text(
      modifier = Modifier
        .testTag("discussion-listing-content-author-%s".format(authorName)),
      text = authorName,
      color = BeaconTheme.colors.disabledAlt,
      style = BeaconTheme.typography.labelSmBold,
    )
  }
}

@Composable
public fun MainContent(post: Post) {
  val importantText = post.header

  // The header is skipped when it is null, empty or whitespace only, but the spacer below still
  // renders.
  if (!importantText.isNullOrBlank())
    Text(
      importantText,
      modifier = Modifier.testTag("discussion-listing-content-header-id"),
      color = LocalColors.current.disabledAlt,
      style = LocalTypography.current.labelMdBold,
    )

  Spacer(modifier = Modifier.height(BeaconTheme.spacing.sectionSpacing))
  HeaderContent(
    authorThumbnail = post.avatarUrl,
    authorType = post.authorType,
    authorName = post.author
  )
  Spacer(modifier = Modifier.height(BeaconTheme.spacing.titleSpacing))
  Text(
    post.contentTitle,
    modifier = Modifier
      .testTag("discussion-listing-content-title-id"),
    color = BeaconTheme.colors.statusInfo,
    style = BeaconTheme.typography.headingXsBoldSansSerif,
  )

  Spacer(modifier = Modifier.height(BeaconTheme.spacing.lineSpacing))
  Text(
    post.dateTime,
    modifier = Modifier.testTag("discussion-listing-content-duration-id"),
    color = BeaconTheme.colors.disabledAlt,
    style = BeaconTheme.typography.labelSmMedium,
  )

  Spacer(modifier = Modifier.height(BeaconTheme.spacing.sectionSpacing))

  post.contentImageUrl?.let {
    // The image and its trailing spacer appear only for a non-null, non-blank URL, so a post
    // without an image leaves no extra gap before the footer.
    if (!it.isBlank()) {
      Image(
        imageUrl = it,
        contentDescription = "Content Image",
        modifier = Modifier
          .testTag("discussion-listing-content-image-id")
          .fillMaxWidth()
          .aspectRatio(1.7777778f)
          .clip(BeaconTheme.shapes.imageShape),
      )
      Spacer(modifier = Modifier.height(BeaconTheme.spacing.sectionSpacing))
    }
  }

  FooterContent(
    isGated = post.isGated,
    numberOfComments = post.numberOfComments,
    badges = post.badges
  )
}

@Composable
public fun PostBlock(data: Post, onClick: () -> Unit) {
  BaseListingCard(
    modifier = Modifier
      .testTag("discussion-listing-post-card-id-%s".format(data.id))
      .padding(horizontal = LocalSpacing.current.cardPadding),
    onClick = onClick
  ) {
    MainContent(post = data)
  }
}
