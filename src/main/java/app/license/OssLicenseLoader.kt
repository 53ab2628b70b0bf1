/*
 * Builds the list of open-source license entries from two raw resources: the lines of one give
 * "offset:size name" and point into the bytes of the other. loadLicenses slices each entry's
 * bytes, decodes them as UTF-8, drops blank or unparseable entries and returns the rest sorted by
 * name.
 */
package app.license

import application.ApplicationHolder
import app.license2.OssLicenseInfo
import com.eltevio.android.R
import logging.AppLogger

class OssLicenseLoader(
    private val context: ApplicationHolder,
) {

    fun loadLicenses(): List<OssLicenseInfo> {
        val appContext = context.applicationContext
        val licenseIndexBuffer = appContext.resources.openRawResource(R.raw.licenses_offset).readBytes()
        val licenseContent = appContext.resources.openRawResource(R.raw.licenses).bufferedReader()
        return licenseContent.useLines { lines->
            buildList {
                lines.forEachIndexed { index, line ->
                    try {
                        // Each line is "offset:size name"; a size of 0 means up to the end of the buffer.
                        val (position, name) = line.split(" ", limit = 2)
                        // Example: "120:45 Foo" gives offset 120 and size 45, so bytes 120 until
                        // 165 are read; a missing colon or non-numeric part throws and is caught
                        // below.
                        val (offset, size) = position.split(":").map { it.toInt() }
                        val endIndex = when {
                            size == 0 -> licenseIndexBuffer.size
                            else -> offset + size
                        }
                        // An offset or end outside the buffer makes sliceArray throw, and that
                        // line is skipped.
                        val licenseText = licenseIndexBuffer
                            .sliceArray(offset until endIndex)
                            .toString(Charsets.UTF_8).trim()

                        if (licenseText.isBlank()) {
                            return@forEachIndexed
                        }

                        add(
                            OssLicenseInfo(
                                id = index,
                                name = name.trim(),
                                license = licenseText
                            )
                        )
                    } catch (t: Exception) {
                        // Only the failing line is dropped; parsing carries on with the next line.
                        AppLogger.log("Can't parse oss license: $t")
                    }
                }
            }
        }.sortedBy { it.name }
    }

}
