/*
 * Data holder pairing a numeric id with a name and license text.
 */
package app.license2

data class OssLicenseInfo(
    val id: Int,
    val name: String,
    val license: String,
)
