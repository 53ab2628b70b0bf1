/*
 * A single forward pass of a pull parser walks the VMAP answer and keeps, as local state, the
 * element it is inside: the current break and its ad list, the current InLine and Creative, and
 * the current verification lists. Start tags create objects or fill the current ones; end tags
 * close a scope so that later elements are not attached to it. ExtensionParser works apart from
 * this pass and reads an Xml element tree that has already been built into a single extension.
 */
package com.sky.core.player.sdk.addon.freewheel.parser

import com.sky.core.player.addon.common.metadata.AdVerification
import com.sky.core.player.addon.common.metadata.Creative
import com.sky.core.player.addon.common.metadata.Extension
import com.sky.core.player.addon.common.metadata.InLine
import com.sky.core.player.addon.common.metadata.JavaScriptResource
import com.sky.core.player.addon.common.metadata.MediaFile
import com.sky.core.player.addon.common.metadata.Tracking
import com.sky.core.player.addon.common.metadata.TrackingType
import com.sky.core.player.addon.common.metadata.VastRawAd
import com.sky.core.player.addon.common.metadata.VideoClick
import com.sky.core.player.addon.common.metadata.VmapRawAdBreak
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader
import util.xml.Xml

/** Reads the ad server's VMAP answer: its ad breaks, each with the VAST ads inside it (with their verification scripts) and the break's own tracking. */
internal object FreewheelParserImpl {

    /**
     * A factory parser is not namespace aware unless told otherwise, so element names keep their
     * prefix until it is cut off below.
     */
    fun parseVmap(vmap: String): List<VmapRawAdBreak> {
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(vmap))
        val breaks = mutableListOf<VmapRawAdBreak>()
        var adBreak: VmapRawAdBreak? = null
        // The same list object is handed to the break, so Ad elements added here appear in that
        // break's ads.
        var ads = mutableListOf<VastRawAd>()
        var inLine: InLine? = null
        var creative: Creative? = null
        var verifications: MutableList<AdVerification>? = null
        var verificationTracking: MutableList<Tracking>? = null
        // Malformed XML makes next throw, and nothing in this method catches it.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // For example "vmap:AdBreak" becomes "AdBreak", and a name without a colon stays
            // whole; text events have no name.
            val name = parser.name?.substringAfter(':')
            if (parser.eventType == XmlPullParser.END_TAG) {
                // A break joins the result only at its end tag; Creative and InLine end tags clear
                // their scope so that later Tracking or Impression elements are not attached to
                // them.
                when (name) {
                    "AdBreak" -> adBreak?.let { breaks.add(it) }
                    "Creative" -> creative = null
                    "InLine" -> inLine = null
                    "AdVerifications" -> {
                        // Once the verification scope closes, a later Tracking goes back to the
                        // creative or the break.
                        verifications = null
                        verificationTracking = null
                    }
                }
                // End tags are handled only above.
                continue
            }
            // Text and other events are skipped here; an element's text is read with nextText in
            // the start branches below.
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // Attributes are looked up without a namespace.
            fun attr(key: String): String? = parser.getAttributeValue(null, key)
            when (name) {
                "AdBreak" -> {
                    // A fresh list, so the previous break keeps its own ads.
                    ads = mutableListOf()
                    // A missing timeOffset is stored as "".
                    adBreak = VmapRawAdBreak(attr("breakId"), attr("breakType"), attr("timeOffset") ?: "", ads = ads)
                }
                "AdSource" -> adBreak?.sourceId = attr("id")
                "Ad" -> ads.add(VastRawAd(attr("id") ?: "", attr("sequence"), adBreak?.adPosition ?: continue))
                "InLine" -> inLine = InLine().also { ads.lastOrNull()?.inLine = it }
                "AdTitle" -> inLine?.title = parser.nextText().trim()
                "AdSystem" -> inLine?.system = parser.nextText().trim()
                "Impression" -> inLine?.impressionList?.add(parser.nextText().trim())
                "Error" -> inLine?.errorList?.add(parser.nextText().trim())
                "Creative" -> creative = Creative(attr("AdID") ?: attr("adId"), attr("id")).also { inLine?.creativeList?.add(it) }
                // An ad's verification scripts (in its InLine, or its "AdVerifications" extension), for open measurement.
                "AdVerifications" -> inLine?.let { ad ->
                    verifications = mutableListOf<AdVerification>().also { ad.extensions += Extension.AdVerificationExtension(it) }
                }
                "Verification" -> verifications?.add(AdVerification(attr("vendor"), null, mutableListOf<Tracking>().also { verificationTracking = it }))
                "JavaScriptResource" -> verifications?.lastOrNull()?.javaScriptResource =
                    JavaScriptResource(apiFramework = attr("apiFramework"), jsUrl = parser.nextText().trim())
                "VerificationParameters" -> verifications?.lastOrNull()?.verificationParams = parser.nextText().trim()
                "Linear" -> creative?.skipOffset = attr("skipoffset")
                "Duration" -> creative?.duration = parser.nextText().trim()
                "ClickThrough" -> creative?.clickThrough = VideoClick(attr("id"), parser.nextText().trim())
                "ClickTracking" -> creative?.clickTrackingList?.add(VideoClick(attr("id"), parser.nextText().trim()))
                "MediaFile" -> creative?.mediaFileList?.add(
                    MediaFile(null, attr("height"), attr("width"), attr("bitrate"), attr("delivery"), attr("type"), parser.nextText().trim())
                )
                "Tracking" -> {
                    // A missing event attribute is passed to getTrackingType as "".
                    val tracking = Tracking(null, TrackingType.getTrackingType(attr("event") ?: ""))
                    tracking.url = parser.nextText().trim()
                    // Inside AdVerifications the tracking goes to the current verification, or is
                    // dropped if no Verification has started yet; otherwise it goes to the current
                    // creative, and only when there is no creative does it go to the current
                    // break.
                    if (verifications != null) verificationTracking?.add(tracking)
                    else creative?.trackingList?.add(tracking) ?: adBreak?.trackingList?.add(tracking)
                }
            }
        }
        // A break whose end tag never arrives is not returned.
        return breaks
    }

    /** Reads a `Creative` element, typed "FreeWheel" or "AdVerifications", into its extension. */
    class ExtensionParser(private val creative: Xml) {
        /**
         * The type attribute chooses the extension; any other type, or none, gives null.
         */
        fun parse(): Extension? = when (creative.attribute("type")) {
            "FreeWheel" -> Extension.FreewheelExtension(
                creative.descendants("CreativeParameter").map { Extension.CreativeParameter(it.attribute("name"), it.text) },
            )
            "AdVerifications" -> Extension.AdVerificationExtension(
                creative.descendants("Verification").map { verification ->
                    val script = verification.child("JavaScriptResource")
                    // A verification without a JavaScriptResource or VerificationParameters child
                    // gets null for that field; its Tracking elements are taken from any depth
                    // below it.
                    AdVerification(
                        verification.attribute("vendor"),
                        script?.let { JavaScriptResource(it.text, it.attribute("apiFramework")) },
                        verification.descendants("Tracking").map { Tracking(it.text, TrackingType.getTrackingType(it.attribute("event") ?: "")) },
                        verification.child("VerificationParameters")?.text,
                    )
                },
            )
            else -> null
        }

        /**
         * Depth first in document order, and it also returns matches nested inside a match, but
         * never the element it starts from.
         */
        private fun Xml.descendants(name: String): List<Xml> = children().flatMap { (if (it.name == name) listOf(it) else emptyList()) + it.descendants(name) }
    }
}
