package app.model

/**
 * How a video rail is laid out.
 */
enum class RailType {
    STANDARD,
    PROMO,
    LARGE_PROMO,
    VERTICAL,
}
