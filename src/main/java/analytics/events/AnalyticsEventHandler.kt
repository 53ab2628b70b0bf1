/*
 * Routes each AnalyticsEvent to one of three analytics back ends, chosen by the kind field. Kind 0
 * passes the event's string form to a Measurement holder. Kind 1 builds an MParticle event whose
 * name, event type and custom attributes come from the event type and its extras. Any other kind
 * sends static page metadata to a Nielsen SDK instance. The target field holds the back-end object
 * and each branch casts it to the type it expects, so kind and target must be set in agreement.
 */
package analytics.events

import errors.IllegalCastStateException
import app.media.AnalyticsEvent
import app.media.AnalyticsKey
import app.media.AnalyticsCategory
import app.media.AnalyticsType
import app.media.AudioCastAction
import app.media.CastConnected
import app.media.PageLoadEvent
import util.CollectionUtils
import text.TextValidator
import segments.SegmentDefaults
import app.identity2.AttributesProvider
import com.kochava.measurement.base.Measurement
import com.mparticle.MPEvent
import com.mparticle.MParticle
import measurement.MeasurementHolder
import nielsen.NielsenController
import nielsen.NielsenInstance
import org.json.JSONObject
import events.MeasurementEvent
import tracking.AnalyticsTracker

class AnalyticsEventHandler : AnalyticsTracker {

    val target: Any?
    val kind: Int

    /**
     * General constructor: the caller picks the branch through kind and must pass a target whose
     * type matches that branch's cast.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind at 2, so track always takes the Nielsen branch with the controller as target.
     */
    constructor(controller: NielsenController, defaults: SegmentDefaults) {
        target = controller
        kind = 2
    }


    /**
     * Dispatches on kind; kind 0 returns early when target is null and kind 1 when no MParticle
     * instance exists.
     */
    override fun track(event: AnalyticsEvent) {
        when (kind) {
            0 -> {
                // Measurement tracker
                val holder = (target as MeasurementHolder?) ?: return
                val eventName = event.toString()
                val measurement = holder as Measurement
                // Validation and the hand-off run while holding the monitor of measurement.b, so
                // two track calls on the same measurement cannot overlap inside this block.
                synchronized(measurement.b) {
                    val validated = CollectionUtils.validateString(
                        eventName,
                        MeasurementEvent.logger,
                        "buildWithEventName",
                        "eventName"
                    )
                    // A null or empty validated name is replaced by "" before the MeasurementEvent
                    // is built.
                    measurement.f(MeasurementEvent(if (TextValidator.isNullOrEmpty(validated)) "" else validated))
                }
            }

            1 -> {
                // MParticle tracker
                val mParticle = MParticle.getInstance() ?: return
                val provider = target as AttributesProvider

                // Compute event name
                val type = event.type
                // A page load is named "Page_Load", and the three cast actions map to their own
                // names. Any other event type is named "Click Tracking". A cast action outside the
                // three throws IllegalCastStateException out of track before anything is logged.
                val eventName = when (type) {
                    is PageLoadEvent -> "Page_Load"
                    is AudioCastAction -> {
                        when (type.action) {
                            AnalyticsType -> "cast_initiated"
                            CastConnected -> "cast_connected"
                            AnalyticsCategory -> "cast_disconnected"
                            else -> throw IllegalCastStateException(0)
                        }
                    }

                    else -> "Click Tracking"
                }
                // Only page loads are logged as Navigation; cast and click events both use Other.
                val eventType = when (type) {
                    is PageLoadEvent -> MParticle.EventType.Navigation
                    else -> MParticle.EventType.Other
                }

                // Build custom attributes
                val params = mutableMapOf<String, Any>()
                val extras = event.extras

                // Custom attributes are filled only for page loads and cast actions; any other
                // type sends an empty attribute map.
                val custom = mutableMapOf<String, String>()
                when (type) {
                    is PageLoadEvent -> {
                        val pageName = extras.find { it.key == "page name" }
                            ?.value
                        // Without a "page name" extra, none of the page keys are set, but the
                        // provider's attributes are still added below.
                        if (pageName != null) {
                            // A page name not listed here gets "" for Page Type, and the same
                            // fallback applies to Page Name, Page Section and Page URL.
                            custom["Page Type"] = when (pageName) {
                                "home", "watch", "listen", "shorts", "settings" -> "Section page"
                                "vod" -> "VOD view"
                                "article" -> "Article view"
                                "listing" -> "Listing"
                                else -> ""
                            }
                            custom["Page Name"] = when (pageName) {
                                "home" -> "Cover"
                                "watch" -> "Watch"
                                "listen" -> "Listen"
                                "shorts" -> "Shorts"
                                "vod" -> extras.find { it.key == "video_title" }
                                    ?.value ?: ""

                                "article" -> extras.find { it.key == "article_title" }
                                    ?.value ?: ""

                                "listing" -> extras.find { it.key == "filtered_listing_title" }
                                    ?.value ?: ""

                                "settings" -> "Settings"
                                else -> ""
                            }
                            custom["Page Section"] = when (pageName) {
                                "home" -> "Cover"
                                "watch" -> "Watch"
                                "listen" -> "Listen"
                                "shorts" -> "Shorts"
                                "vod" -> "Video"
                                "article" -> "Article"
                                "listing" -> "Filtered Listing"
                                "settings" -> "Settings"
                                else -> ""
                            }
                            custom["App Tier"] = "Free"
                            // Article ID is set for every page name, not only for articles.
                            custom["Article ID"] = AttributesProvider.findDocId(event)
                            custom["Page URL"] = when (pageName) {
                                "vod" -> extras.find { it.key == "video_id" }
                                    ?.value?.let { "exampleapp://video/$it" } ?: ""

                                "article" -> AttributesProvider.findDocId(event)
                                    .takeIf { it.isNotEmpty() }
                                    ?.let { "exampleapp://story/$it" } ?: ""

                                "listing" -> extras.find { it.key == "filtered_listing_category_name" }
                                    ?.value
                                    ?.let { "exampleapp://section/$it" } ?: ""

                                "listen" -> "exampleapp://tab/listen"
                                "watch" -> "exampleapp://tab/watch"
                                "home" -> "exampleapp://section/latest-stories"
                                "settings" -> "exampleapp://tab/settings"
                                "shorts" -> "exampleapp://tab/shorts"
                                else -> ""
                            }
                            custom["Asset Status"] = "Unrestricted"
                            custom["pub_date"] =
                                extras.find { it.key == "pub_date" }?.value ?: ""
                            custom["mod_date"] = "NA"
                            custom["authors"] =
                                extras.find { it.key == "authors" }?.value ?: ""
                        }
                        // Custom keys go in first, so any key the provider also returns is
                        // overwritten by the provider's value.
                        params.putAll(custom)
                        params.putAll(provider.buildAttributes())
                    }
                    is AudioCastAction -> {
                        // Each cast attribute is added only when the event carries that parameter;
                        // absent ones are left out rather than sent empty.
                        event.findParamValue(AnalyticsKey.CONTENT_TYPE)?.let {
                            custom["Content Type"] = it
                        }
                        event.findParamValue(AnalyticsKey.CAST_SESSION_DURATION)?.let {
                            custom["Cast Session Duration"] = it
                        }
                        params.putAll(custom)
                        params.putAll(provider.buildAttributes())
                    }
                    else -> {
                    }
                }

                // Build and log event using MPEvent.Builder
                val builder = MPEvent.Builder(eventName, eventType)
                // Every extra is also sent as a custom flag, whatever the event type, including
                // keys already mapped into attributes above.
                for (param in extras) {
                    builder.addCustomFlag(param.key, param.value)
                }
                val mpEvent = builder.customAttributes(params).build()
                mParticle.logEvent(mpEvent)
            }

            else -> {
                // Nielsen tracker
                if (event.type != PageLoadEvent) return
                val controller = target as NielsenController
                // Both the static and the DCR video instance must exist; if either is null the
                // event is dropped.
                val wrapper =
                    (controller.staticInstance to controller.dcrVideoInstance).let { (s, d) ->
                        if (s != null && d != null) NielsenInstance(s, d) else null
                    } ?: return
                val staticSdk = wrapper.staticSdk ?: return

                val metaJson = JSONObject()
                val extras = event.extras
                val typeParam = extras.find { it.key == "page name" }
                val assetIdParam = extras.find { it.key == "assetid" }
                val segAParam = extras.find { it.key == "segA" }
                val segCParam = extras.find { it.key == "segC" }

                // Without a "page name" extra, loadMetadata is still called, with an empty JSON
                // object.
                if (typeParam != null) {
                    metaJson.put("type", "static")
                    val pageName = typeParam.value
                    // An explicit assetid extra wins. Otherwise, for example, "listen" becomes
                    // "live" and "home" becomes "cover", and other pages use their own name.
                    val assetId = assetIdParam?.value ?: when (pageName) {
                        "home", "settings" -> "cover"
                        "listen" -> "live"
                        else -> pageName
                    }
                    metaJson.put("assetid", assetId)
                    // For example, "article" reports "not available" and "listing" reports
                    // "front", while unlisted pages such as "vod" report their page name.
                    val section = when (pageName) {
                        "article" -> "not available"
                        "home" -> "cover"
                        "listing" -> "front"
                        "settings" -> "tab"
                        "listen" -> "tab"
                        else -> pageName
                    }
                    metaJson.put("section", section)
                    // Only article and listing read segA from the extras. For a listing the
                    // value is prefixed when present; an article or listing
                    // without segA falls back to defaultsFor(pageName).first.
                    val segA = if (pageName == "article") segAParam?.value else if (pageName == "listing") segAParam?.value?.let { "exampleapp:mobile:front:" + it } else null
                    metaJson.put("segA", segA ?: SegmentDefaults.defaultsFor(pageName).first)
                    // segC follows the same rules as segA: it is read from the extras only for
                    // article and listing, and falls back to the second value of
                    // defaultsFor(pageName).
                    val segC = if (pageName == "article") segCParam?.value else if (pageName == "listing") segCParam?.value?.let { "exampleapp:mobile:front:" + it } else null
                    metaJson.put("segC", segC ?: SegmentDefaults.defaultsFor(pageName).second)
                }
                // Runs for every page load that reached this point, whether or not metadata fields
                // were added.
                staticSdk.loadMetadata(metaJson)
            }
        }
    }
}
