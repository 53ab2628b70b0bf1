/*
 * Selects one of many small callbacks by the case number fixed at construction, and runs it with
 * the stored target and the single argument passed to invoke. The callbacks cover analytics
 * autocapture settings, HTTP client plugin installation and request cancellation, bearer header
 * injection, SQL argument binding, URL byte encoding, config listener delivery, consent banner
 * view binding, task completion hand-offs, and collection toString guards. Each case casts target
 * and argument to the types it expects, so an instance built with a mismatched pair fails with
 * ClassCastException only when invoked. Two private helpers merge item lists from sections or from
 * a stream log. Cases with no meaningful result return Unit.
 */
package app.banner

import a11y.Descriptions
import adservices.MeasurementClient
import attributes.AttributeStore
import auth.AuthToken
import buttons.ButtonStyler
import clicks.ClickHandler
import client.AttributesFactory
import client.Client
import config.ConfigCache
import config.ConfigSource
import containers.ElementMap
import containers.ElementSet
import diagnostics.NullChecks
import display.LayoutChecks
import display.ViewStyling
import engine.Engine
import events.ClientEvents
import http.HeaderValuesBuilder
import http.UrlCodec
import ids.Identifier
import imaging.LogoLoader
import jobs.CancellationFactory
import jobs.CompletableTask
import jobs.Task
import links.LinkData
import links.LinkOrigin
import network.ResponseHandle
import outcome.Resolved
import plugins.ClientLog
import plugins.ClientPlugin
import plugins.PluginRegistry
import queries.BoundQuery
import results.SectionsResult
import results.StreamResult
import screen.ScreenSize
import sections.Section
import session.SessionInfo
import sql.StatementBinder
import stream.ContentBatch
import stream.GroupStart
import stream.InlineData
import stream.InlineEvent
import stream.InlinePayload
import stream.PairEvent
import stream.PairItem
import stream.PayloadItem
import stream.RemoteData
import stream.RemoteEvent
import stream.RemotePayload
import stream.StreamEnd
import stream.StreamLog
import stream.TextEvent
import stream.TextItem
import tracking.Tracker
import upload.UploadManager
import websocket.SocketSession
import work.TaskInfo
import work.TaskState

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat
import androidx.lifecycle.l0_2

import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.g2_2
import com.google.android.gms.internal.measurement.z0_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTNetworkRequestCallback
import com.lansano.otpublishers.headless.UI.DataModels.a_2
import com.lansano.otpublishers.headless.UI.UIProperty.c_2
import com.lansano.otpublishers.headless.UI.fragment.h_2
import com.lansano.otpublishers.headless.UI.fragment.m
import com.lansano.otpublishers.headless.UI.viewmodel.b_2

import java.net.URL
import java.util.regex.Pattern

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Single-argument function whose behaviour is selected by [caseId]; [target] holds the value
 * captured for that case.
 */
class DispatchFunction(@JvmField val target: Any?, @JvmField val caseId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The key is ignored: the map becomes the target under case 16, so invoking this instance
     * hands the map to a listener as remote configuration.
     */
    constructor(@Suppress("UNUSED_PARAMETER") key: Long, values: Map<*, *>) : this(values, 16)

    /**
     * The engine is ignored and the client is stored under case 6, so invoking with a non-null
     * throwable raises the failure event on that client's monitor.
     */
    constructor(client: Client, @Suppress("UNUSED_PARAMETER") engine: Engine) : this(client, 6)

    /**
     * Used by case 26; the argument is ignored. Each section's three lists are appended in section
     * order, and null lists are skipped. Example: sections with primary [a] and [b, c] and no
     * secondary lists give primary [a, b, c] and secondary null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun collectSections(@Suppress("UNUSED_PARAMETER") value: Any?): Any? {
        val source = target as z0_2
        val primary = ArrayList<Any?>()
        val secondary = ArrayList<Any?>()
        val tertiary = ArrayList<Any?>()
        for (section in source.T() as List<Section>) {
            val primaryItems = section.primary
            if (primaryItems != null) {
                primary.addAll(primaryItems)
            }
            val secondaryItems = section.secondary
            if (secondaryItems != null) {
                secondary.addAll(secondaryItems)
            }
            val tertiaryItems = section.tertiary
            if (tertiaryItems != null) {
                tertiary.addAll(tertiaryItems)
            }
        }
        // An empty list becomes null, so a result with nothing collected for a slot carries null
        // rather than an empty list.
        val primaryResult = if (primary.isEmpty()) null else primary
        val secondaryResult = if (secondary.isEmpty()) null else secondary
        val tertiaryResult = if (tertiary.isEmpty()) null else tertiary
        return SectionsResult(primaryResult, secondaryResult, tertiaryResult)
    }

    /**
     * Used by case 27 with a session id string. It returns four nulls unless the log has a current
     * session with that id. Otherwise it walks events in log order, merges content batch lists,
     * and turns inline, remote, text and pair events into items. Unlike collectSections, empty
     * lists come back empty rather than null.
     */
    private fun collectStream(value: Any?): Any? {
        val sessionId = value as String
        val log = target as StreamLog
        // No current session means nothing can be matched, so every field of the result is null.
        val session = log.currentSession() ?: return StreamResult(null, null, null, null)
        val events = log.entries().map { it.event }
        // The events were already read, but a different session id discards them and returns the
        // all-null result.
        if (sessionId != session.id) {
            return StreamResult(null, null, null, null)
        }
        val primary = ArrayList<Any?>()
        val secondary = ArrayList<Any?>()
        val tertiary = ArrayList<Any?>()
        val items = ArrayList<Any?>()
        // Holds the id of the first accepted group; while it is null, any group id is allowed to
        // start the walk.
        var groupId: String? = null
        for (event in events) {
            // Everything after the first end marker is ignored, including later batches and
            // groups.
            if (event is StreamEnd) {
                break
            }
            if (event !is GroupStart) {
                if (event is ContentBatch) {
                    val primaryItems = event.primary
                    if (primaryItems != null) {
                        primary.addAll(primaryItems)
                    }
                    val secondaryItems = event.secondary
                    if (secondaryItems != null) {
                        secondary.addAll(secondaryItems)
                    }
                    val tertiaryItems = event.tertiary
                    if (tertiaryItems != null) {
                        tertiary.addAll(tertiaryItems)
                    }
                    continue
                }
                if (event is InlineEvent) {
                    // Inline and remote events keep the same name and value but are wrapped in
                    // different payload types, so consumers can tell them apart.
                    items.add(PayloadItem(InlinePayload(InlineData(event.name, event.value))))
                    continue
                }
                if (event is RemoteEvent) {
                    items.add(PayloadItem(RemotePayload(RemoteData(event.name, event.value))))
                    continue
                }
                if (event is TextEvent) {
                    // Text items carry the event text and a null second field.
                    items.add(TextItem(event.text, null))
                    continue
                }
                if (event is PairEvent) {
                    items.add(PairItem(event.first, event.second))
                }
                // Events of any other type are skipped without ending the walk.
                continue
            }
            // Stop at the first group the session does not accept, or when the group changes
            if (!session.acceptsAnyGroup && event.groupId != session.groupId || groupId != null && groupId != event.groupId) {
                break
            }
            // Because && binds tighter than ||, a session that accepts any group ends the walk
            // only when the id changes. Example: groups g1, g1 keep going, while g1, g2 stops at
            // g2 and keeps what was gathered under g1.
            groupId = event.groupId
        }
        return StreamResult(primary, secondary, tertiary, items)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Any case number without its own branch, such as 29 or a negative number, falls through
        // to the ElementMap branch at the end.
        return when (caseId) {
            // The four flags become an insertion-ordered set that replaces the config's
            // autocapture set as a whole. With every flag false, the config gets an empty set and
            // any earlier options are cleared.
            0 -> {
                val options = p0 as TrackingOptions
                val config = target as AnalyticsConfig
                val autocapture: MutableSet<AutocaptureOption> = LinkedHashSet()
                if (options.sessions) {
                    autocapture.add(AutocaptureOption.SESSIONS)
                }
                if (options.appLifecycles) {
                    autocapture.add(AutocaptureOption.APP_LIFECYCLES)
                }
                if (options.deepLinks) {
                    autocapture.add(AutocaptureOption.DEEP_LINKS)
                }
                if (options.screenViews) {
                    autocapture.add(AutocaptureOption.SCREEN_VIEWS)
                }
                config.autocapture = autocapture
                Unit
            }
            // Delegates to the wrapped function and casts its result to l0_2; any other result
            // type throws ClassCastException.
            1 -> (target as (Any?) -> Any?).invoke(p0) as l0_2
            2 -> {
                // A null target Uri turns into the text "null" through Kotlin's toString on
                // nullable values, so the link data never gets a null uri string.
                val referrer = p0 as String
                val uri = (target as Uri?).toString()
                LinkData(uri, referrer, LinkOrigin.APP, null)
            }
            3 -> {
                // Wraps the platform MeasurementManager for the given context; the argument is
                // ignored.
                val context = target as Context
                val manager = MeasurementManager.get(context)
                MeasurementClient(manager)
            }
            // The argument replaces the tracker's session; a null argument fails the non-null
            // cast.
            4 -> {
                (target as Tracker).session = p0 as SessionInfo
                Unit
            }
            5 -> {
                // Prepares the plugin from its configuration, installs it and records it as installed
                val client = p0 as Client
                // The installed-plugin store is fetched or created under this key, so the first
                // plugin to install also creates it.
                val installedKey = PluginRegistry.INSTALLED_KEY
                val factory = AttributesFactory.INSTANCE
                val installed = client.attributes.getOrCreate(installedKey, factory) as AttributeStore
                val configurations = client.config.pluginConfigurations as Map<Any?, Any?>
                val plugin = target as ClientPlugin<Any?, Any?>
                // The configuration block must exist for the plugin's key, and the !! throws
                // NullPointerException when it does not.
                val block = configurations[plugin.key]!!
                val pluginData = plugin.prepare(block as (Any?) -> Unit)
                // Install runs before the store update, so a plugin whose install throws is never
                // recorded as installed.
                plugin.install(pluginData, client)
                installed.put(plugin.key, pluginData)
                Unit
            }
            6 -> {
                // A null throwable means the job finished normally and nothing is raised; only a
                // failure reaches the monitor.
                if ((p0 as Throwable?) != null) {
                    (target as Client).monitor.raise(ClientEvents.FAILED)
                }
                Unit
            }
            7 -> {
                (target as ResponseHandle?)?.close()
                Unit
            }
            8 -> {
                // Mirrors how the engine job ended onto the request task: a failure cancels the
                // request with the cause attached, and a normal end completes it.
                val cause = p0 as Throwable?
                val requestTask = target as CompletableTask
                if (cause != null) {
                    ClientLog.LOGGER.trace("Cancelling request because engine Job failed with error: $cause")
                    requestTask.cancel(CancellationFactory.create("Engine failed", cause))
                } else {
                    ClientLog.LOGGER.trace("Cancelling request because engine Job completed")
                    requestTask.complete()
                }
                Unit
            }
            // Cancels the task with no cause, whatever the argument.
            9 -> {
                (target as Task).cancel(null)
                Unit
            }
            10 -> {
                val builder = p0 as HeaderValuesBuilder
                // Example: an access token abc gives the header value "Bearer abc".
                val authorization = "Bearer " + (target as AuthToken).accessToken
                val values = builder.values as MutableMap<String, Any?>
                // Any earlier Authorization value is removed through the builder's backing map, so
                // append leaves exactly one value instead of adding a second.
                if (values.containsKey("Authorization")) {
                    values.remove("Authorization")
                }
                builder.append("Authorization", authorization)
                Unit
            }
            11 -> {
                val binder = p0 as StatementBinder
                // Statement parameters are bound from index 1, so the single argument goes to the
                // first placeholder.
                binder.bindString(1, (target as BoundQuery).argument as String?)
                Unit
            }
            12 -> {
                val binder = p0 as StatementBinder
                ((target as BoundQuery).argument as List<*>).forEachIndexed { index, value ->
                    binder.bindString(index + 1, value as String?)
                }
                Unit
            }
            13 -> {
                val binder = p0 as StatementBinder
                // Binds the stored string itself at the first placeholder; the binder comes from
                // the argument.
                binder.bindString(1, target as String?)
                Unit
            }
            14 -> {
                // A true argument records the upload marker; false records that the retry limit
                // was reached.
                val status = if (p0 as Boolean) "#!upload" else "#!maxRetryAttemptReached"
                (target as UploadManager).tracker.track(status)
                Unit
            }
            15 -> {
                val listener = p0 as ConfigListener
                // Delivers the cached values tagged as coming from the cache.
                listener.onConfig((target as ConfigCache).values, ConfigSource.CACHE)
                Unit
            }
            16 -> {
                val listener = p0 as ConfigListener
                val source = ConfigSource.REMOTE
                // Delivers the map captured at construction tagged as remote.
                listener.onConfig(target as Map<String, Any?>, source)
                Unit
            }
            // Acts as a predicate over map entries: it is true when the transition name of the
            // entry's view appears in the stored names.
            17 -> {
                val entry = p0 as Map.Entry<*, *>
                val names = target as Collection<String>
                val view = entry.value as View
                names.contains(ViewCompat.getTransitionName(view))
            }
            // 1001 is the WebSocket going-away close status; no reason text is sent.
            18 -> {
                (target as SocketSession).close(1001, null)
                Unit
            }
            19 -> {
                // Appends one byte, percent-encoding it unless it is a safe character
                val byteValue = (p0 as Number).toByte()
                val builder = target as StringBuilder
                if (byteValue.toInt() == 32) {
                    builder.append("%20")
                } else if (!UrlCodec.unreservedBytes.contains(byteValue) && !UrlCodec.safeSymbols.contains(byteValue)) {
                    builder.append(UrlCodec.percentEncode(byteValue))
                } else {
                    builder.append(byteValue.toInt().toChar())
                }
                Unit
            }
            20 -> {
                // The argument is the banner data and its t field holds the UI properties used
                // throughout this case; the fragment is the target.
                val data = p0 as a_2
                val properties = data.t
                val fragment = target as m
                val binding = fragment.j().a
                // Each h_2 listener gets the fragment and a distinct number, while the q view gets
                // a ClickHandler that also carries the UI properties.
                binding.k.setOnClickListener(h_2(fragment, 1))
                binding.s.setOnClickListener(h_2(fragment, 2))
                binding.r.setOnClickListener(h_2(fragment, 3))
                binding.u.setOnClickListener(h_2(fragment, 4))
                binding.l.setOnClickListener(h_2(fragment, 5))
                binding.q.setOnClickListener(ClickHandler(fragment, properties, 8))
                binding.v.setOnClickListener(h_2(fragment, 6))
                binding.n.setOnClickListener(h_2(fragment, 7))
                binding.p.setOnClickListener(h_2(fragment, 8))
                binding.o.setOnClickListener(h_2(fragment, 0))

                val layoutBinding = fragment.j().a
                val uiProperty = data.t
                // In the one_third layout the t view spans the full width with wrapped height,
                // sits below x and above the buttons layout, and the buttons' bottom padding
                // depends on orientation, where 2 is landscape.
                if ("one_third" == uiProperty.b) {
                    val layoutParams = RelativeLayout.LayoutParams(-1, -2)
                    layoutParams.addRule(3, layoutBinding.x.id)
                    val buttonsLayout = layoutBinding.m
                    layoutParams.addRule(2, buttonsLayout.id)
                    layoutBinding.t.layoutParams = layoutParams
                    val bottomPadding = if (fragment.resources.configuration.orientation == 2)
                        fragment.resources.getDimensionPixelSize(2131166862)
                    else
                        fragment.resources.getDimensionPixelSize(2131166895)
                    val sidePadding = fragment.resources.getDimensionPixelSize(2131166894)
                    buttonsLayout.setPadding(sidePadding, 0, sidePadding, bottomPadding)
                }

                // The page indicator is visible (0) only when the live data's current layout is
                // one_third, and gone (8) otherwise or when the live data holds no value.
                val pageIndicator = fragment.j().a.x
                val viewModelLazy = fragment.e
                val indicatorData = (viewModelLazy.value as b_2).d.d() as a_2?
                pageIndicator.visibility = if ("one_third" == indicatorData?.t?.b) 0 else 8

                if ("one_third" == uiProperty.b) {
                    val closeIcon = fragment.j().a.v
                    val closeButton = uiProperty.h
                    val closeLiveData = (viewModelLazy.value as b_2).d
                    // Colour lookups in this case share one pattern: the specific property colour
                    // is read first, an empty string counts as missing, and then a broader
                    // fallback is used.
                    var closeColor: String? = (closeLiveData.d() as a_2?)?.t?.h?.e
                    if (closeColor.isNullOrEmpty()) {
                        closeColor = null
                    }
                    if (closeColor == null) {
                        closeColor = (closeLiveData.d() as a_2?)?.t?.e?.e as String?
                    }
                    closeIcon.setColorFilter(Color.parseColor(closeColor))
                    // parseBoolean is true only for "true" in any letter case, so a null or other
                    // flag hides the close icon.
                    closeIcon.visibility = if (java.lang.Boolean.parseBoolean(closeButton.d)) 0 else 8
                    closeIcon.contentDescription = closeButton.b
                    val summaryTitle = fragment.j().a.w
                    val titleProperty = uiProperty.c
                    // The summary title view w shows only when the title property's b equals 0.
                    summaryTitle.visibility = if (titleProperty.b == 0) 0 else 8
                    val titleLiveData = (viewModelLazy.value as b_2).d
                    var titleColor: String? = (titleLiveData.d() as a_2?)?.t?.c?.e as String?
                    if (titleColor.isNullOrEmpty()) {
                        titleColor = null
                    }
                    if (titleColor == null) {
                        titleColor = (titleLiveData.d() as a_2?)?.h
                    }
                    ViewStyling.applyTextProperty(summaryTitle, titleProperty, titleColor, true, fragment.g)
                    ViewStyling.showText(summaryTitle, titleProperty.g as String?)
                }

                val contentBinding = fragment.j().a
                val divider = contentBinding.j
                val dividerData = (viewModelLazy.value as b_2).d.d() as a_2?
                divider.visibility = if ("one_third" != dividerData?.t?.b) 0 else 8
                val backgroundLiveData = (viewModelLazy.value as b_2).d
                var backgroundColor: String? = (backgroundLiveData.d() as a_2?)?.t?.a
                if (backgroundColor.isNullOrEmpty()) {
                    backgroundColor = null
                }
                if (backgroundColor == null) {
                    backgroundColor = (backgroundLiveData.d() as a_2?)?.k
                }
                // The background is set only when a colour remains after the fallback; otherwise
                // the view keeps what it had.
                if (!backgroundColor.isNullOrEmpty()) {
                    contentBinding.g.setBackgroundColor(Color.parseColor(backgroundColor))
                }
                val tintLiveData = (viewModelLazy.value as b_2).d
                var closeTint: String? = (tintLiveData.d() as a_2?)?.t?.h?.e
                if (closeTint.isNullOrEmpty()) {
                    closeTint = null
                }
                if (closeTint == null) {
                    closeTint = (tintLiveData.d() as a_2?)?.t?.e?.e as String?
                }
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(closeTint)) {
                    contentBinding.n.drawable.setTint(Color.parseColor(closeTint))
                }
                val descriptionProperty = uiProperty.e
                // The description shows only when its flag is "true" in any letter case and its
                // text is non-empty; otherwise the view is gone.
                val showDescription = "true".equals(descriptionProperty.f as String?, ignoreCase = true)
                val descriptionView = contentBinding.a
                val descriptionText = descriptionProperty.g as String?
                if (showDescription && !descriptionText.isNullOrEmpty()) {
                    ViewStyling.showText(descriptionView, descriptionProperty.g as String?)
                } else {
                    descriptionView.visibility = 8
                }
                val policyLink = contentBinding.q
                // Visibility comes from a string flag parsed as a boolean, and the link text comes
                // from the link's text property.
                policyLink.visibility = if (java.lang.Boolean.parseBoolean(uiProperty.l.visibleFlag as String?)) 0 else 8
                policyLink.text = (uiProperty.l.textProperty as c_2).g as String?

                val titleBinding = fragment.j().a
                val summaryTitleView = titleBinding.i
                val summaryTitleProperty = uiProperty.c
                val summaryLiveData = (viewModelLazy.value as b_2).d
                var summaryTitleColor: String? = (summaryLiveData.d() as a_2?)?.t?.c?.e as String?
                if (summaryTitleColor.isNullOrEmpty()) {
                    summaryTitleColor = null
                }
                if (summaryTitleColor == null) {
                    summaryTitleColor = (summaryLiveData.d() as a_2?)?.h
                }
                ViewStyling.applyTextProperty(summaryTitleView, summaryTitleProperty, summaryTitleColor, true, fragment.g)
                // In one_third the i title view is always gone; otherwise its visibility is taken
                // straight from the title property's b value before the text is set.
                if ("one_third" == uiProperty.b) {
                    summaryTitleView.visibility = 8
                } else {
                    val titleText = uiProperty.c
                    val text = titleText.g as String?
                    summaryTitleView.visibility = titleText.b
                    ViewStyling.showText(summaryTitleView, text)
                }
                val iabTitleProperty = uiProperty.d
                val iabTitleView = titleBinding.f
                val iabLiveData = (viewModelLazy.value as b_2).d
                var iabTitleColor: String? = (iabLiveData.d() as a_2?)?.t?.d?.e as String?
                if (iabTitleColor.isNullOrEmpty()) {
                    iabTitleColor = null
                }
                if (iabTitleColor == null) {
                    iabTitleColor = (iabLiveData.d() as a_2?)?.h
                }
                ViewStyling.applyTextProperty(iabTitleView, iabTitleProperty, iabTitleColor, true, fragment.g)
                val iabTitle = data.r
                val iabLink = data.q
                val showIab = data.p
                // The IAB title shows only when flag p is set, link q is non-empty and the title
                // has at least one character.
                iabTitleView.visibility = if (showIab && !iabLink.isNullOrEmpty() && iabTitle.length > 0) 0 else 8
                ViewStyling.showText(iabTitleView, iabTitle)

                val descriptionBinding = fragment.j().a
                val summaryDescriptionProperty = uiProperty.e
                val summaryDescriptionView = descriptionBinding.a
                val summaryDescriptionLiveData = (viewModelLazy.value as b_2).d
                var summaryDescriptionColor: String? = (summaryDescriptionLiveData.d() as a_2?)?.t?.e?.e as String?
                if (summaryDescriptionColor.isNullOrEmpty()) {
                    summaryDescriptionColor = null
                }
                if (summaryDescriptionColor == null) {
                    summaryDescriptionColor = (summaryDescriptionLiveData.d() as a_2?)?.h
                }
                ViewStyling.applyTextProperty(summaryDescriptionView, summaryDescriptionProperty, summaryDescriptionColor, false, fragment.g)
                val iabDescriptionProperty = uiProperty.f
                val iabDescriptionView = descriptionBinding.e
                val iabDescriptionLiveData = (viewModelLazy.value as b_2).d
                var iabDescriptionColor: String? = (iabDescriptionLiveData.d() as a_2?)?.t?.f?.e as String?
                if (iabDescriptionColor.isNullOrEmpty()) {
                    iabDescriptionColor = null
                }
                if (iabDescriptionColor == null) {
                    iabDescriptionColor = (iabDescriptionLiveData.d() as a_2?)?.h
                }
                ViewStyling.applyTextProperty(iabDescriptionView, iabDescriptionProperty, iabDescriptionColor, false, fragment.g)
                // The IAB description follows the same flag and link test as the title, but
                // ignores whether the title is empty.
                iabDescriptionView.visibility = if (showIab && !iabLink.isNullOrEmpty()) 0 else 8

                // Vendor description: unescape HTML, otherwise strip the JSON array characters
                val vendorsLiveData = (viewModelLazy.value as b_2).d
                val vendorsData = vendorsLiveData.d() as a_2?
                val iabDescription: String?
                if (vendorsData != null) {
                    val rawDescription = vendorsData.s
                    val latestData = vendorsLiveData.d() as a_2?
                    val latestDescription = if (latestData != null) latestData.s else null
                    // Flag 32 is Pattern.DOTALL, so a tag anywhere, even across line breaks,
                    // counts as HTML. Example: ["<b>A<\/b>"] matches, becomes ["<b>A</b>"] after
                    // unescaping, and then <b>A</b> once the array characters are stripped.
                    if (Pattern.compile(".*\\<[^>]+>.*", 32).matcher(latestDescription ?: "").matches()) {
                        val htmlData = vendorsLiveData.d() as a_2?
                        val unescaped = if (htmlData != null) htmlData.s.replace("\\/", "/", false) else ""
                        // Only text that starts with [ or ends with ] has brackets, quotes and
                        // backslashes stripped; other HTML is kept as unescaped.
                        if (unescaped.startsWith("[", false) || unescaped.endsWith("]", false)) {
                            if ((vendorsLiveData.d() as a_2?) != null) {
                                iabDescription = unescaped.replace("[", "", false).replace("]", "", false)
                                    .replace("\"", "", false).replace("\\", "", false)
                            } else {
                                iabDescription = null
                            }
                        } else {
                            iabDescription = unescaped
                        }
                    } else if ((vendorsLiveData.d() as a_2?) != null) {
                        iabDescription = rawDescription.replace("[", "", false).replace("]", "", false)
                            .replace("\"", "", false).replace("\\", "", false)
                    } else {
                        iabDescription = null
                    }
                } else {
                    // With no banner data, the IAB description is set to an empty string rather
                    // than null.
                    iabDescription = ""
                }
                iabDescriptionView.text = iabDescription

                val linksBinding = fragment.j().a
                val vendorListView = linksBinding.u
                val vendorLinkText = uiProperty.m.textProperty as c_2
                val vendorListLink = uiProperty.m
                val configuration = fragment.g
                val linkTheme = data.u
                ViewStyling.applyLinkProperty(vendorListView, vendorListLink, linkTheme, data, configuration)
                vendorListView.text = vendorLinkText.g as String?
                vendorListView.visibility = if (vendorLinkText.b == 0 && !vendorListView.text.isNullOrEmpty()) 0 else 8
                vendorListView.contentDescription = Descriptions.combine(vendorLinkText.g as String?, uiProperty.z)
                val vendorLinkRole = uiProperty.x
                ViewCompat.setAccessibilityDelegate(vendorListView, com.lansano.otpublishers.headless.UI.extensions.c_2(vendorLinkRole, 0))
                val policyLinkProperty = uiProperty.l
                val policyLinkView = linksBinding.q
                ViewStyling.applyLinkProperty(policyLinkView, policyLinkProperty, linkTheme, data, fragment.g)
                val policyLinkRole = policyLinkProperty.accessibilityRole()
                ViewCompat.setAccessibilityDelegate(policyLinkView, com.lansano.otpublishers.headless.UI.extensions.c_2(policyLinkRole, 0))
                val policyDescription = uiProperty.w
                // A non-empty policy description replaces the default accessibility text with the
                // link text, that description and z, joined by a period and two spaces.
                if (!policyDescription.isNullOrEmpty()) {
                    policyLinkView.contentDescription =
                        "${(policyLinkProperty.textProperty as c_2).g as String?}.  ${uiProperty.w}.  ${uiProperty.z}"
                }

                val closeProperty = uiProperty.h
                val showClose = java.lang.Boolean.parseBoolean(closeProperty.d)
                val closeView = linksBinding.n
                // The close control has three outcomes: the icon n is gone when flag d is false; a
                // button or text link is used when c is true and the close text is non-empty; and
                // otherwise the icon shows with its description.
                if (!showClose) {
                    closeView.visibility = 8
                } else if (java.lang.Boolean.parseBoolean(closeProperty.c)) {
                    val closeText = closeProperty.i.g
                    if (!closeText.isNullOrEmpty()) {
                        val closeButtonView = fragment.j().a.o
                        val buttonProperty = closeProperty.i
                        // Flag h picks the styled button o when true and the text link p when
                        // false, so only one of the two is filled.
                        if (java.lang.Boolean.parseBoolean(buttonProperty.h)) {
                            closeButtonView.text = closeProperty.i.g
                            closeButtonView.visibility = 0
                            val buttonLiveData = (viewModelLazy.value as b_2).d
                            var buttonBackground: String? = (buttonLiveData.d() as a_2?)?.t?.h?.i?.b
                            if (buttonBackground.isNullOrEmpty()) {
                                buttonBackground = null
                            }
                            if (buttonBackground == null) {
                                buttonBackground = (buttonLiveData.d() as a_2?)?.i
                            }
                            val buttonTextLiveData = (viewModelLazy.value as b_2).d
                            // Button text colour falls back in two steps: from i.c to h.a, then to
                            // the data's j colour.
                            var buttonTextColor: String? = (buttonTextLiveData.d() as a_2?)?.t?.h?.i?.c
                            if (buttonTextColor.isNullOrEmpty()) {
                                buttonTextColor = null
                            }
                            if (buttonTextColor == null) {
                                buttonTextColor = (buttonTextLiveData.d() as a_2?)?.t?.h?.a
                                if (buttonTextColor.isNullOrEmpty()) {
                                    buttonTextColor = null
                                }
                                if (buttonTextColor == null) {
                                    buttonTextColor = (buttonTextLiveData.d() as a_2?)?.j
                                }
                            }
                            ButtonStyler.style(closeButtonView, buttonProperty, buttonBackground, buttonTextColor, buttonProperty.d, fragment.g)
                        }
                        val closeTextView = fragment.j().a.p
                        val textButtonProperty = closeProperty.i
                        if (!java.lang.Boolean.parseBoolean(textButtonProperty.h)) {
                            closeTextView.text = closeProperty.i.g
                            val colorLiveData = (viewModelLazy.value as b_2).d
                            // The text link colour tries the link theme's text colour, then h.a,
                            // then the data's h colour, and it is applied only if some value
                            // remains.
                            var closeTextColor: String? = (colorLiveData.d() as a_2?)?.u?.textColor
                            if (closeTextColor.isNullOrEmpty()) {
                                closeTextColor = null
                            }
                            if (closeTextColor == null) {
                                closeTextColor = (colorLiveData.d() as a_2?)?.t?.h?.a
                                if (closeTextColor.isNullOrEmpty()) {
                                    closeTextColor = null
                                }
                                if (closeTextColor == null) {
                                    closeTextColor = (colorLiveData.d() as a_2?)?.h
                                }
                            }
                            if (!closeTextColor.isNullOrEmpty()) {
                                closeTextView.setTextColor(Color.parseColor(closeTextColor))
                            }
                            closeTextView.visibility = 0
                            ViewStyling.applyLinkTextColor(closeTextView, linkTheme)
                            closeTextView.contentDescription = Descriptions.combine(closeProperty.i.g, uiProperty.z)
                        }
                    } else {
                        closeView.visibility = 0
                        closeView.contentDescription = closeProperty.h.a()
                    }
                } else {
                    closeView.visibility = 0
                    closeView.contentDescription = closeProperty.h.a()
                }

                val footerBinding = fragment.j().a
                val additionalProperty = uiProperty.g
                val afterTitleView = footerBinding.d
                // All three candidate views get the same styling, but only the chosen one is made
                // visible and given text.
                ViewStyling.applyTextProperty(afterTitleView, additionalProperty, (viewModelLazy.value as b_2).c(), false, fragment.g)
                val afterDescriptionView = footerBinding.b
                ViewStyling.applyTextProperty(afterDescriptionView, additionalProperty, (viewModelLazy.value as b_2).c(), false, fragment.g)
                val afterDpdView = footerBinding.c
                ViewStyling.applyTextProperty(afterDpdView, additionalProperty, (viewModelLazy.value as b_2).c(), false, fragment.g)
                val additionalText = uiProperty.g
                val additionalValue = additionalText.g as String?
                if ("true".equals(additionalText.f as String?, ignoreCase = true)) {
                    val currentText = additionalText.g as String?
                    if (!currentText.isNullOrEmpty()) {
                        val position = data.o
                        // Example: "AfterDPD" picks the c view, and any unknown position falls
                        // back to the after-description view.
                        val positionedView = when (position) {
                            "AfterTitle" -> afterTitleView
                            "AfterDescription" -> afterDescriptionView
                            "AfterDPD" -> afterDpdView
                            else -> afterDescriptionView
                        }
                        positionedView.visibility = 0
                        ViewStyling.showText(positionedView, additionalValue)
                    }
                }

                val logoView = fragment.j().a.h
                val logoData = (viewModelLazy.value as b_2).d.d() as a_2?
                logoView.visibility = if ("one_third" != logoData?.t?.b) 0 else 8
                val logoDescription = uiProperty.n.e
                logoView.contentDescription = logoDescription ?: ""
                if ("one_third" != uiProperty.b) {
                    val logoProperty = uiProperty.n
                    // When c() holds, the logo gets half the screen width and a ninth of the
                    // screen height, using integer division. Example: 1080 by 2340 gives 540 by
                    // 260. It is centred (gravity 17), or start-aligned (8388611) with an end
                    // margin when the layout check passes.
                    if (logoProperty.c()) {
                        val screenHeight = ScreenSize.pixels(fragment.requireActivity(), true)
                        val logoWidth = ScreenSize.pixels(fragment.requireActivity(), false) / 2
                        val logoHeight = screenHeight / 9
                        val topMargin = logoView.resources.getDimensionPixelSize(2131166895)
                        val params = LinearLayout.LayoutParams(logoWidth, logoHeight)
                        params.gravity = 17
                        params.setMargins(0, topMargin, 0, 0)
                        logoView.layoutParams = params
                        if (LayoutChecks.useStartAlignedLogo(logoView.context)) {
                            val startParams = LinearLayout.LayoutParams(logoWidth, logoHeight)
                            startParams.gravity = 8388611
                            startParams.setMargins(0, topMargin, logoView.resources.getDimensionPixelSize(2131166890), 0)
                            logoView.layoutParams = startParams
                        }
                        // The source is chosen in order: the configured banner logo when g2_2.e
                        // holds; the configured logo with null logging when g2_2.f holds and
                        // K1_2.e does not; and otherwise a download.
                        if (g2_2.e(logoView.context)) {
                            val logoConfiguration = fragment.g
                            if (logoConfiguration != null) {
                                val bannerLogo = logoConfiguration.getBannerLogo()
                                if (bannerLogo != null) {
                                    logoView.setImageDrawable(bannerLogo)
                                }
                            }
                        } else if (g2_2.f(logoView.context) && !K1_2.e(logoView.context)) {
                            NullChecks.logIfNull(fragment.g, "otConfiguration")
                            NullChecks.logIfNull(fragment.g?.getBannerLogo(), " otConfiguration?.bannerLogo?")
                            val offlineConfiguration = fragment.g
                            if (offlineConfiguration != null) {
                                val bannerLogo = offlineConfiguration.getBannerLogo()
                                if (bannerLogo != null) {
                                    OTLogger.c(3, "OTSDKBanner", "Loading offline set logo for Banner.")
                                    logoView.setImageDrawable(bannerLogo)
                                }
                            }
                        } else {
                            var proxyLogoUrl: String? = ""
                            // If parsing the logo URL or resolving the proxy throws, the error is
                            // logged and the loader still gets the initial proxy value along with
                            // the raw URL.
                            try {
                                val logoUrl = logoProperty.b()
                                val url = URL(logoUrl)
                                val proxyType = OTProxyType.BannerLogo(url)
                                proxyLogoUrl = OTCustomConfigurator.Companion.getProxyDomainURLString(proxyType)
                            } catch (e: Exception) {
                                com.google.android.gms.internal.pal.Q_2.t(
                                    "error while populating banner logo using proxy",
                                    e.message,
                                    "OTSDKBanner"
                                )
                            }
                            LogoLoader.load(2131231569, logoView, proxyLogoUrl, logoProperty.b(), "Banner")
                        }
                    } else {
                        // When c() is false, the logo keeps wrap-content height (-2) and is
                        // hidden.
                        logoView.layoutParams.height = -2
                        logoView.visibility = 8
                    }
                }
                // Runs after every view above has been bound, with the same fragment, data,
                // properties and link theme.
                m.m(fragment, data, uiProperty, linkTheme)
                Unit
            }
            21 -> {
                // The callback runs only for a non-null info in a finished state, and it reports
                // true only for SUCCEEDED, so any other finished state reports false.
                val info = p0 as TaskInfo?
                if (info != null) {
                    val state = info.state
                    if (state.isFinished()) {
                        val succeeded = state == TaskState.SUCCEEDED
                        ((target as Ref.ObjectRef<*>).element as OTNetworkRequestCallback).onCompletion(succeeded)
                    }
                }
                Unit
            }
            22 -> {
                val id = p0 as Identifier
                val holder = target as com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2
                val result = Resolved(id)
                // The result is stored while holding the lock on holder.b, and then notifyAll
                // wakes every thread waiting on that lock so it sees the new c.
                synchronized(holder.b) {
                    holder.c = result
                    (holder.b as java.lang.Object).notifyAll()
                }
                Unit
            }
            23 -> {
                // Returns the parsed Double, or null when the text is not a number. Example: "1.5"
                // gives 1.5, and "abc" gives null.
                val value = p0 as String
                try {
                    value.toDouble()
                } catch (e: NumberFormatException) {
                    null
                }
            }
            24 -> {
                // Only a non-null cause resumes the stored continuation, as a failure; a null
                // cause leaves it suspended.
                val cause = p0 as Throwable?
                if (cause != null) {
                    (target as io.ktor.utils.io.jvm.javaio.c_2).b.resumeWith(Result.failure(cause))
                }
                Unit
            }
            25 -> {
                // The element is read and discarded, so the only effect is
                // IndexOutOfBoundsException for a bad index; the result is always null.
                val index = (p0 as Number).toInt()
                (target as ArrayList<*>)[index]
                null
            }
            26 -> collectSections(p0)
            27 -> collectStream(p0)
            // The identity check prints a collection that contains itself as "(this)", so toString
            // does not recurse without end.
            28 -> if (p0 === (target as ElementSet<*>)) "(this)" else p0.toString()
            else -> if (p0 === (target as ElementMap<*, *>)) "(this)" else p0.toString()
        }
    }
}
