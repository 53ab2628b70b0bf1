package app.designsystem.layout

/** The layout class of the device's window: a phone, or a tablet held upright or sideways. */
enum class DeviceType {
    MOBILE,
    TABLET_PORTRAIT,
    TABLET_LANDSCAPE
}

typealias ScreenLayout = DeviceType
