package designsystem.component

/** The look of a [Button]: filled, outlined, or outlined with the light text colour. */
enum class ButtonStyle {
    Primary,
    Secondary,
    Ghost
}
