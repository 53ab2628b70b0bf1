package app.version

/**
 * Pairs a version name with its numeric code, and compares two instances by both values.
 */
internal data class AppVersionInfo(val versionName: String, val versionCode: Long)
