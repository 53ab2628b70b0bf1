/*
 * Holds the raw inner XML of one ad extension and its optional type, and parses it when the object
 * is constructed. For an accepted type, the content is wrapped in a Creative element carrying that
 * type and passed to the Freewheel extension parser. Because the result is transient, it is not
 * serialized and is rebuilt on deserialization.
 */
package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.sdk.addon.freewheel.parser.FreewheelParserImpl
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import util.xml.Xml

/**
 * Example contents, includes either Avid VersionName or FreeWheel
 *
 >  <Extensions>
 >  <Extension>
 >      <VersionName>^NAME^</VersionName>
 >  </Extension>
 >  <Extension type="FreeWheel">
 >      <String key="Key">Value</String>
 >  </Extension>
 >  </Extensions>
 >
 */
@Serializable
internal data class Extension(
    val content: String,
    val type: String? = null,
) {
    companion object {
        /**
         * Types match exactly and are case-sensitive; a null or other type leaves parsedExtension
         * null without parsing.
         */
        private val VALID_TYPES = listOf("FreeWheel", "AdVerifications")
    }

    @Transient
    val parsedExtension: com.sky.core.player.addon.common.metadata.Extension? =
        try {
            type
                ?.takeIf { extensionType -> extensionType in VALID_TYPES }
                ?.let { extensionType ->
                    FreewheelParserImpl.ExtensionParser(
                        Xml(
                            """<Creative type="$extensionType">$content</Creative>""",
                        ),
                    ).parse()
                }
        } catch (exception: Exception) {
            // Unparseable content leaves no parsed extension
            null
        }
}
