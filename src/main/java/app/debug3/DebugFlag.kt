/*
 * Pairs a TabItem configuration with whether that flag is enabled.
 */
package app.debug3

data class DebugFlag(val config: TabItem, val isEnabled: Boolean)
