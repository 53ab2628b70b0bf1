package app.designsystem.layout

/** The layout class of the device's window: a phone, a tablet held upright or sideways, or a TV. */
enum class DeviceType {
    MOBILE,
    TABLET_PORTRAIT,
    TABLET_LANDSCAPE,
    TV
}

typealias ScreenLayout = DeviceType
