package app.model

/**
 * Kind of kill switch; value is the type string the remote config carries.
 */
enum class KillSwitchType(val value: String) {
    HARD("hard"),
    UNAVAILABLE("unavailable"),
}
