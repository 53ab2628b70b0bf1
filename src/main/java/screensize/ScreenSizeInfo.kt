package screensize

/** The size class of one window dimension (compact, medium or expanded). */
interface ScreenSizeInfo
