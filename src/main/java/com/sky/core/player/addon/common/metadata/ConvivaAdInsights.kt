/*
 * Holds per-ad metadata decoded from a JSON string, with every property defaulting to "NA" when
 * its key is absent. Kotlinx serialization maps properties to JSON keys, and some of those keys
 * differ from the property names. The companion parser decodes with a Json instance that ignores
 * unknown keys. If decoding throws a SerializationException, the parser logs it and returns a
 * default instance, recovering the id from the ad id when possible. equals, hashCode and toString
 * are written out by hand over the same properties.
 */
package com.sky.core.player.addon.common.metadata

import com.sky.core.player.addon.common.internal.util.NativeLoggerImpl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

@Serializable
class ConvivaAdInsights(
    var id: String = "NA",
    val position: String = "NA",
    val mediaFileApiFramework: String = "NA",
    val sequence: String = "NA",
    val creativeId: String = "NA",
    val creativeName: String = "NA",
    val breakId: String = "NA",
    val advertiser: String = "NA",
    val advertiserCategory: String = "NA",
    val advertiserId: String = "NA",
    val campaignName: String = "NA",
    val sitesection: String = "NA",
    val vcid2: String = "NA",
    val prof: String = "NA",
    val csid: String = "NA",
    val adNetworkID: String = "NA",
    val duration: String = "NA",
    @SerialName("caid") val adServerContentId: String = "NA",
    @SerialName("am_abvrtd") val abTestVariantId: String = "NA",
    @SerialName("am_abtestid") val abTestId: String = "NA",
    @SerialName("dealid") val dealId: String = "NA",
    @SerialName("dealtype") val dealType: String = "NA",
    @SerialName("renditionID") val renditionId: String = "NA",
) {
    /**
     * Compares all 23 properties by value. Any property added to the constructor must also be
     * added here, in hashCode and in toString, or equal objects may disagree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConvivaAdInsights) return false

        if (id != other.id) return false
        if (position != other.position) return false
        if (mediaFileApiFramework != other.mediaFileApiFramework) return false
        if (sequence != other.sequence) return false
        if (creativeId != other.creativeId) return false
        if (creativeName != other.creativeName) return false
        if (breakId != other.breakId) return false
        if (advertiser != other.advertiser) return false
        if (advertiserCategory != other.advertiserCategory) return false
        if (advertiserId != other.advertiserId) return false
        if (campaignName != other.campaignName) return false
        if (sitesection != other.sitesection) return false
        if (vcid2 != other.vcid2) return false
        if (prof != other.prof) return false
        if (csid != other.csid) return false
        if (adNetworkID != other.adNetworkID) return false
        if (duration != other.duration) return false
        if (adServerContentId != other.adServerContentId) return false
        if (abTestVariantId != other.abTestVariantId) return false
        if (abTestId != other.abTestId) return false
        if (dealId != other.dealId) return false
        if (dealType != other.dealType) return false
        if (renditionId != other.renditionId) return false
        return true
    }

    /**
     * Folds the same 23 properties as equals, in constructor order, with the usual multiply-by-31
     * step, so value-equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + mediaFileApiFramework.hashCode()
        result = 31 * result + sequence.hashCode()
        result = 31 * result + creativeId.hashCode()
        result = 31 * result + creativeName.hashCode()
        result = 31 * result + breakId.hashCode()
        result = 31 * result + advertiser.hashCode()
        result = 31 * result + advertiserCategory.hashCode()
        result = 31 * result + advertiserId.hashCode()
        result = 31 * result + campaignName.hashCode()
        result = 31 * result + sitesection.hashCode()
        result = 31 * result + vcid2.hashCode()
        result = 31 * result + prof.hashCode()
        result = 31 * result + csid.hashCode()
        result = 31 * result + adNetworkID.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + adServerContentId.hashCode()
        result = 31 * result + abTestVariantId.hashCode()
        result = 31 * result + abTestId.hashCode()
        result = 31 * result + dealId.hashCode()
        result = 31 * result + dealType.hashCode()
        result = 31 * result + renditionId.hashCode()
        return result
    }

    /**
     * Prints Kotlin property names rather than serial names, so the output shows
     * adServerContentId, not caid.
     */
    override fun toString(): String {
        return "ConvivaAdInsights(" +
                "id=$id, position=$position, mediaFileApiFramework=$mediaFileApiFramework, " +
                "sequence=$sequence, creativeId=$creativeId, creativeName=$creativeName, " +
                "breakId=$breakId, advertiser=$advertiser, advertiserCategory=$advertiserCategory, " +
                "advertiserId=$advertiserId, campaignName=$campaignName, sitesection=$sitesection, " +
                "vcid2=$vcid2, prof=$prof, csid=$csid, adNetworkID=$adNetworkID, duration=$duration, " +
                "adServerContentId=$adServerContentId, abTestVariantId=$abTestVariantId, abTestId=$abTestId, " +
                "dealId=$dealId, dealType=$dealType, renditionId=$renditionId)"
    }

    companion object {
        /**
         * Extra JSON keys are skipped instead of failing the decode. Missing keys take the "NA"
         * constructor defaults.
         */
        private val json = Json { ignoreUnknownKeys = true }

        fun parseConvivaAdInsights(
            adInsightsJsonString: String,
            adId: String,
        ): ConvivaAdInsights {
            // the AdInsight's id is taken from the first dot-separated part of the ad id
            val id = adId.split(".")[0]

            return try {
                // On success the id comes from the JSON, and the id derived from adId above is not
                // used.
                json.decodeFromString(adInsightsJsonString)
            } catch (e: SerializationException) {
                NativeLoggerImpl("VastAdData").debug("Parsing of Conviva AdInsighs JsonString failed: $e")
                ConvivaAdInsights().also { adInsight ->
                    if (id.isNotEmpty() && adInsightsJsonString.contains(id)) {
                        adInsight.id = id
                    }
                }
            }
        }
    }
}
