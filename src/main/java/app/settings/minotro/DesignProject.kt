package app.settings.minotro

/**
 * The design system whose theme the catalogue draws its pages in: the app's own theme (ordinal 0) or the Beacon
 * theme (ordinal 1). [label] is the name on the catalogue's project chip.
 */
enum class DesignProject(val label: String) {
    App("App"),
    Beacon("Beacon"),
}
