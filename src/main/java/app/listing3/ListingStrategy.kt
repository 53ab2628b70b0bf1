package app.listing3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The styles and dimensions of a listing.
 *
 * @param contentPadding The padding around the content.
 * @param heroBackgroundAspectRatio The hero background aspect ratio.
 * @param heroContentHeight The height of the hero content.
 * @param heroSubTitleTopPadding The top padding of the sub title of hero content.
 * @param heroImageTopPadding The top padding of the background image of the hero.
 * @param headerImageTopPadding The top padding of the header image.
 * @param subHeroVerticalSpacing The vertical spacing of the sub hero.
 * @param descriptionTopPadding The top padding of the description.
 * @param descriptionSpacing The spacing of the description.
 * @param blockVerticalSpacing The vertical spacing between the blocks.
 * @param blockThumbnail The size of the thumbnail of the blocks.
 * @param blockHorizontalSpacing The horizontal spacing between the image thumbnail and the block content.
 * @param blockEyebrowBottomPadding The bottom padding of the eyebrow of the blocks.
 * @param blockAuthorTopPadding The top padding of the author of the blocks.
 * @param subHeroTitleTextStyle The text style of the title of the sub hero.
 */
@Immutable
class ListingStrategy(
    val contentPadding: Dp,
    val heroBackgroundAspectRatio: Float,
    val heroContentHeight: Dp,
    val heroSubTitleTopPadding: Dp,
    val heroImageTopPadding: Dp,
    val headerImageTopPadding: Dp,
    val subHeroVerticalSpacing: Dp,
    val descriptionTopPadding: Dp,
    val descriptionSpacing: Dp,
    val blockVerticalSpacing: Dp,
    val blockThumbnail: Dp,
    val blockHorizontalSpacing: Dp,
    val blockEyebrowBottomPadding: Dp,
    val blockAuthorTopPadding: Dp,
    val subHeroTitleTextStyle: TextStyle
) {

    /**
     * Every constructor property is compared, and TextStyle uses its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListingStrategy) return false

        if (contentPadding != other.contentPadding) return false
        // compareTo matches the bit-pattern Float.hashCode used below, so NaN equals NaN while 0f
        // and -0f differ. A plain == comparison would break that agreement.
        if (heroBackgroundAspectRatio.compareTo(other.heroBackgroundAspectRatio) != 0) return false
        if (heroContentHeight != other.heroContentHeight) return false
        if (heroSubTitleTopPadding != other.heroSubTitleTopPadding) return false
        if (heroImageTopPadding != other.heroImageTopPadding) return false
        // The companion constants are shared by every instance, so this check always passes.
        if (HEADER_IMAGE_ASPECT_RATIO != HEADER_IMAGE_ASPECT_RATIO) return false
        if (headerImageTopPadding != other.headerImageTopPadding) return false
        if (subHeroVerticalSpacing != other.subHeroVerticalSpacing) return false
        if (descriptionTopPadding != other.descriptionTopPadding) return false
        if (descriptionSpacing != other.descriptionSpacing) return false
        if (blockVerticalSpacing != other.blockVerticalSpacing) return false
        if (blockThumbnail != other.blockThumbnail) return false
        if (blockHorizontalSpacing != other.blockHorizontalSpacing) return false
        if (blockEyebrowBottomPadding != other.blockEyebrowBottomPadding) return false
        if (blockAuthorTopPadding != other.blockAuthorTopPadding) return false
        // These checks always pass for the same reason, since both sizes are companion constants.
        if (SHOW_MORE_WIDTH != SHOW_MORE_WIDTH) return false
        if (SHOW_MORE_HEIGHT != SHOW_MORE_HEIGHT) return false
        if (subHeroTitleTextStyle != other.subHeroTitleTextStyle) return false

        return true
    }

    /**
     * This follows the same field order as equals. The constants add the same amount to every
     * instance's hash.
     */
    override fun hashCode(): Int {
        var result = contentPadding.hashCode()
        result = 31 * result + heroBackgroundAspectRatio.hashCode()
        result = 31 * result + heroContentHeight.hashCode()
        result = 31 * result + heroSubTitleTopPadding.hashCode()
        result = 31 * result + heroImageTopPadding.hashCode()
        result = 31 * result + HEADER_IMAGE_ASPECT_RATIO.hashCode()
        result = 31 * result + headerImageTopPadding.hashCode()
        result = 31 * result + subHeroVerticalSpacing.hashCode()
        result = 31 * result + descriptionTopPadding.hashCode()
        result = 31 * result + descriptionSpacing.hashCode()
        result = 31 * result + blockVerticalSpacing.hashCode()
        result = 31 * result + blockThumbnail.hashCode()
        result = 31 * result + blockHorizontalSpacing.hashCode()
        result = 31 * result + blockEyebrowBottomPadding.hashCode()
        result = 31 * result + blockAuthorTopPadding.hashCode()
        result = 31 * result + SHOW_MORE_WIDTH.hashCode()
        result = 31 * result + SHOW_MORE_HEIGHT.hashCode()
        result = 31 * result + subHeroTitleTextStyle.hashCode()
        return result
    }

    /**
     * The constants are reported under camelCase names, as if they were properties.
     */
    override fun toString(): String {
        return "ListingStrategy(contentPadding=$contentPadding, heroBackgroundAspectRatio=$heroBackgroundAspectRatio," +
            " heroContentHeight=$heroContentHeight, heroSubTitleTopPadding=$heroSubTitleTopPadding," +
            " heroImageTopPadding=$heroImageTopPadding, headerImageAspectRatio=$HEADER_IMAGE_ASPECT_RATIO," +
            " headerImageTopPadding=$headerImageTopPadding, subHeroVerticalSpacing=$subHeroVerticalSpacing," +
            " descriptionTopPadding=$descriptionTopPadding, descriptionSpacing=$descriptionSpacing," +
            " blockVerticalSpacing=$blockVerticalSpacing, blockThumbnail=$blockThumbnail," +
            " blockHorizontalSpacing=$blockHorizontalSpacing, blockEyebrowBottomPadding=$blockEyebrowBottomPadding," +
            " blockAuthorTopPadding=$blockAuthorTopPadding, showMoreWidth=$SHOW_MORE_WIDTH," +
            " showMoreHeight=$SHOW_MORE_HEIGHT, subHeroTitleTextStyle=$subHeroTitleTextStyle)"
    }

    /**
     * The header image ratio and the show-more size are fixed for all strategies and cannot be set
     * per instance.
     */
    companion object {
        private const val HEADER_IMAGE_ASPECT_RATIO = 1.9944f
        private const val SHOW_MORE_WIDTH = 225f
        private const val SHOW_MORE_HEIGHT = 48f
    }
}
