package app.debug3

/**
 * How the debug section draws a flag's row: a button that acts, a switch that toggles it, or a
 * row showing the Airship channel id.
 */
enum class DebugFlagRenderer {
    BUTTON,
    SWITCH,
    AIRSHIP_ID_ITEM,
}
