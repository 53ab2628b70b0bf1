package app.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing of the Beacon theme: the space scale (spaceXxs to spaceHuge) and the gaps and paddings
 * that screens read by name. Java callers read the getters as raw Dp floats.
 */
@Immutable
class BeaconSpacing {
    @get:JvmName("getSpaceXxs") val spaceXxs: Dp = 2.dp
    @get:JvmName("getSpaceXs") val spaceXs: Dp = 4.dp
    @get:JvmName("getSpaceSm") val spaceSm: Dp = 8.dp
    @get:JvmName("getSpaceMd") val spaceMd: Dp = 12.dp
    @get:JvmName("getSpaceLg") val spaceLg: Dp = 16.dp
    @get:JvmName("getSpaceXl") val spaceXl: Dp = 24.dp
    @get:JvmName("getSpaceXxl") val spaceXxl: Dp = 32.dp
    @get:JvmName("getSpaceXxxl") val spaceXxxl: Dp = 40.dp
    @get:JvmName("getSpaceHuge") val spaceHuge: Dp = 64.dp
    @get:JvmName("getSpace3") val space3: Dp = 12.dp
    @get:JvmName("getSpace4") val space4: Dp = 16.dp
    @get:JvmName("getXxSmall") val xxSmall: Dp = 2.dp
    @get:JvmName("getXs") val xs: Dp = 4.dp
    @get:JvmName("getXsmall") val xsmall: Dp = 4.dp
    @get:JvmName("getXSmall") val xSmall: Dp = 4.dp
    @get:JvmName("getExtraSmall") val extraSmall: Dp = 4.dp
    @get:JvmName("getS") val s: Dp = 8.dp
    @get:JvmName("getSm") val sm: Dp = 8.dp
    @get:JvmName("getSmall") val small: Dp = 8.dp
    @get:JvmName("getSmallAlias") val Small: Dp = 8.dp
    @get:JvmName("getM") val m: Dp = 16.dp
    @get:JvmName("getMd") val md: Dp = 16.dp
    @get:JvmName("getMedium") val medium: Dp = 16.dp
    @get:JvmName("getBase") val base: Dp = 16.dp
    @get:JvmName("getStandard") val standard: Dp = 16.dp
    @get:JvmName("getMediumLarge") val mediumLarge: Dp = 20.dp
    @get:JvmName("getMl") val ml: Dp = 20.dp
    @get:JvmName("getLg") val lg: Dp = 24.dp
    @get:JvmName("getLarge") val large: Dp = 24.dp
    @get:JvmName("getXl") val xl: Dp = 32.dp
    @get:JvmName("getXlarge") val xlarge: Dp = 32.dp
    @get:JvmName("getXLarge") val xLarge: Dp = 32.dp
    @get:JvmName("getExtraLarge") val extraLarge: Dp = 32.dp
    @get:JvmName("getXxl") val xxl: Dp = 40.dp
    @get:JvmName("getXxLarge") val xxLarge: Dp = 40.dp
    @get:JvmName("getCompact") val compact: Dp = 8.dp
    @get:JvmName("getTightGap") val tightGap: Dp = 4.dp
    @get:JvmName("getCompactGap") val compactGap: Dp = 8.dp
    @get:JvmName("getGap") val gap: Dp = 12.dp
    @get:JvmName("getItemGap") val itemGap: Dp = 12.dp
    @get:JvmName("getItemSpacing") val itemSpacing: Dp = 12.dp
    @get:JvmName("getRowSpacing") val rowSpacing: Dp = 12.dp
    @get:JvmName("getRowGap") val rowGap: Dp = 12.dp
    @get:JvmName("getColumnGap") val columnGap: Dp = 12.dp
    @get:JvmName("getGridGap") val gridGap: Dp = 12.dp
    @get:JvmName("getTabGap") val tabGap: Dp = 8.dp
    @get:JvmName("getIconGap") val iconGap: Dp = 8.dp
    @get:JvmName("getBulletGap") val bulletGap: Dp = 8.dp
    @get:JvmName("getContentGap") val contentGap: Dp = 16.dp
    @get:JvmName("getVerticalGap") val verticalGap: Dp = 16.dp
    @get:JvmName("getSmallSpacing") val smallSpacing: Dp = 8.dp
    @get:JvmName("getMediumSpacing") val mediumSpacing: Dp = 16.dp
    @get:JvmName("getLineSpacing") val lineSpacing: Dp = 4.dp
    @get:JvmName("getLabelSpacing") val labelSpacing: Dp = 4.dp
    @get:JvmName("getTextSpacing") val textSpacing: Dp = 4.dp
    @get:JvmName("getTitleSpacing") val titleSpacing: Dp = 8.dp
    @get:JvmName("getHeaderSpacing") val headerSpacing: Dp = 16.dp
    @get:JvmName("getDividerSpacing") val dividerSpacing: Dp = 16.dp
    @get:JvmName("getButtonContentSpacing") val buttonContentSpacing: Dp = 8.dp
    @get:JvmName("getControlsSpacing") val controlsSpacing: Dp = 16.dp
    @get:JvmName("getViewAllSpacing") val viewAllSpacing: Dp = 8.dp
    @get:JvmName("getListItemTopSpacing") val listItemTopSpacing: Dp = 16.dp
    @get:JvmName("getListHorizontalSpacing") val listHorizontalSpacing: Dp = 16.dp
    @get:JvmName("getHeaderBottomSpacing") val headerBottomSpacing: Dp = 16.dp
    @get:JvmName("getSectionSpacing") val sectionSpacing: Dp = 24.dp
    @get:JvmName("getSectionGap") val sectionGap: Dp = 24.dp
    @get:JvmName("getSectionTop") val sectionTop: Dp = 24.dp
    @get:JvmName("getSectionBottom") val sectionBottom: Dp = 24.dp
    @get:JvmName("getSectionVertical") val sectionVertical: Dp = 24.dp
    @get:JvmName("getSectionPadding") val sectionPadding: Dp = 16.dp
    @get:JvmName("getPadding") val padding: Dp = 16.dp
    @get:JvmName("getInset") val inset: Dp = 16.dp
    @get:JvmName("getHorizontal") val horizontal: Dp = 16.dp
    @get:JvmName("getVertical") val vertical: Dp = 8.dp
    @get:JvmName("getHorizontalPad") val horizontalPad: Dp = 8.dp
    @get:JvmName("getHorizontalPadding") val horizontalPadding: Dp = 16.dp
    @get:JvmName("getVerticalPadding") val verticalPadding: Dp = 8.dp
    @get:JvmName("getContentPadding") val contentPadding: Dp = 16.dp
    @get:JvmName("getContentTop") val contentTop: Dp = 16.dp
    @get:JvmName("getContentTopPadding") val contentTopPadding: Dp = 16.dp
    @get:JvmName("getContentBottomPadding") val contentBottomPadding: Dp = 16.dp
    @get:JvmName("getContentOffset") val contentOffset: Dp = 8.dp
    @get:JvmName("getItemPadding") val itemPadding: Dp = 12.dp
    @get:JvmName("getItemHorizontalPadding") val itemHorizontalPadding: Dp = 16.dp
    @get:JvmName("getItemVerticalPadding") val itemVerticalPadding: Dp = 12.dp
    @get:JvmName("getCardPadding") val cardPadding: Dp = 12.dp
    @get:JvmName("getRowPadding") val rowPadding: Dp = 12.dp
    @get:JvmName("getButtonPadding") val buttonPadding: Dp = 12.dp
    @get:JvmName("getButtonTopPadding") val buttonTopPadding: Dp = 16.dp
    @get:JvmName("getButtonHorizontalPadding") val buttonHorizontalPadding: Dp = 24.dp
    @get:JvmName("getIconPadding") val iconPadding: Dp = 8.dp
    @get:JvmName("getIconMargin") val iconMargin: Dp = 8.dp
    @get:JvmName("getIconEndSpacing") val iconEndSpacing: Dp = 8.dp
    @get:JvmName("getHeaderVerticalPadding") val headerVerticalPadding: Dp = 12.dp
    @get:JvmName("getHeaderHorizontalPadding") val headerHorizontalPadding: Dp = 16.dp
    @get:JvmName("getHeaderBottomPadding") val headerBottomPadding: Dp = 16.dp
    @get:JvmName("getDividerPadding") val dividerPadding: Dp = 16.dp
    @get:JvmName("getTabRowVertical") val tabRowVertical: Dp = 8.dp
    @get:JvmName("getTabRowHorizontal") val tabRowHorizontal: Dp = 16.dp
    @get:JvmName("getPagePadding") val pagePadding: Dp = 16.dp
    @get:JvmName("getPageMargin") val pageMargin: Dp = 16.dp
    @get:JvmName("getScreenPadding") val screenPadding: Dp = 16.dp
    @get:JvmName("getListBottom") val listBottom: Dp = 24.dp
    @get:JvmName("getBottomGap") val bottomGap: Dp = 24.dp
    @get:JvmName("getBottomPadding") val bottomPadding: Dp = 24.dp
    @get:JvmName("getNavBarBottom") val navBarBottom: Dp = 16.dp
    @get:JvmName("getTitleOffset") val titleOffset: Dp = 4.dp
    @get:JvmName("getTextOffset") val textOffset: Dp = 4.dp
    @get:JvmName("getCalloutPadding") val calloutPadding: Dp = 12.dp
    @get:JvmName("getCalloutWidth") val calloutWidth: Dp = 280.dp
    @get:JvmName("getBadgeVertical") val badgeVertical: Dp = 2.dp
    @get:JvmName("getBadgePadding") val badgePadding: Dp = 4.dp
    @get:JvmName("getBadgeHeight") val badgeHeight: Dp = 20.dp
    @get:JvmName("getBadgeSize") val badgeSize: Dp = 24.dp
    @get:JvmName("getAvatarSize") val avatarSize: Dp = 40.dp
    @get:JvmName("getIconSize") val iconSize: Dp = 24.dp
    @get:JvmName("getButtonHeight") val buttonHeight: Dp = 48.dp
    @get:JvmName("getControlHeight") val controlHeight: Dp = 48.dp
    @get:JvmName("getImageHeight") val imageHeight: Dp = 200.dp
    @get:JvmName("getSpacerHeight") val spacerHeight: Dp = 16.dp
    @get:JvmName("getCornerRadius") val cornerRadius: Dp = 8.dp
}
