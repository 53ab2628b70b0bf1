package windowinfo

import screensize.ScreenSizeInfo

/** Under 600dp of width or 480dp of height. */
data object CompactSize : ScreenSizeInfo

/** Up to 840dp of width or 900dp of height. */
data object MediumSize : ScreenSizeInfo

/** Beyond the medium size. */
data object ExpandedSize : ScreenSizeInfo
