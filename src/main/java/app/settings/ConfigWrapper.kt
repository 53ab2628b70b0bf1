/*
 * A single adapter class implements many unrelated callback and wrapper interfaces, and each
 * method casts the held target to the type it needs. Its roles are network result callbacks for
 * comments, consent, follow and toggle actions; cast session listeners; media request callbacks; a
 * lock; a content-info wrapper; an image sink; and JSON parsers for consent UI themes and
 * settings. The integer kind, fixed at construction, picks the branch wherever one interface
 * method serves several uses, so target and kind must be chosen together or a ClassCastException
 * follows. The Context constructor builds the target itself: kind 15 gets a disk-caching HTTP
 * client, and any other kind gets the stored UI-parameters JSON that the theme getters read
 * through retrieveUiConfig. No state is kept beyond the two constructor values, and the theme
 * getters build fresh objects on every call.
 */
package app.settings

import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.os.StatFs
import android.util.Log
import android.view.ContentInfo
import android.view.View
import api.Request
import api.Response
import api.ResultCallback
import app.analytics2.GlobalTheme
import app.cache3.CacheKey
import app.cache3.CacheValue
import app.cache3.ContentWrapper
import app.cast.CastManager
import castcore.Tagged
import castmedia.PendingRequest
import castmedia.RequestListener
import castmedia.RequestResult
import castmedia.SessionManager
import castrequest.RequestInfo
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.lansano.otpublishers.headless.UI.UIProperty.a_2
import com.lansano.otpublishers.headless.UI.UIProperty.b_2
import com.lansano.otpublishers.headless.UI.UIProperty.c_2
import com.lansano.otpublishers.headless.UI.UIProperty.d_2
import com.lansano.otpublishers.headless.UI.UIProperty.e_2
import com.lansano.otpublishers.headless.UI.UIProperty.f_2
import com.lansano.otpublishers.headless.UI.UIProperty.i_2
import com.lansano.otpublishers.headless.UI.UIProperty.j_2
import com.lansano.otpublishers.headless.UI.UIProperty.k_2
import comment.CommentResponse
import app.community.comments.EventDispatcher
import app.callback.CommentActionTask
import app.callback.CommentsFragment
import comments.CommentsHeader
import app.callback.ModerationTask
import app.callback.VoteTask
import consent.ConsentCallback
import consent.ConsentListener
import consentdata.ConsentRecord
import constants.Constants
import comment.container.response.CommentContainerResponse
import dispatch.Dispatcher
import events.EventListener
import app.config4.MeasurementFlags
import app.core2.DelegatingHandler
import ui.accessibility.AccessibilityHelper
import app.chat2.DispatchHolder
import httpclient.CachingClient
import httpclient.DiskCache
import httpclient.HttpClientBuilder
import images.ImageCallback
import images.ImageTarget
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.max
import kotlin.math.min
import links.LazyValue
import locking.Lockable
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import network.error.MuteCallback
import priority.RequestPriority
import app.messages.ProfileFragment
import profile.ProfileHeader
import progress.ProgressListener
import purposes.PurposeDetailsTheme
import settings.SettingsTransformV3
import settingsmodel.SettingsData
import settingsmodel.SettingsTransform
import app.support.ToggleHandler
import app.support.ToggleListener
import app.media.AnalyticsKey
import tracking.CastSessionEnded
import tracking.CastSessionStarting
import app.media.Param
import app.user2.UserResponse
import app.util3.MiscUtilKt

/**
 * Holds one target object and an integer kind, both public and immutable. Nothing checks that they
 * match, so calling a method whose cast does not fit the target fails with ClassCastException at
 * that cast.
 */
@Suppress("LocalVariableName")
class ConfigWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) :
        MuteCallback, ResultCallback, Tagged, ImageCallback, androidx.core.view.f_2, ConsentListener, EventListener,
        ToggleListener, Lockable, ProgressListener, BorderedBoxContent<CastSession>, ContentWrapper {

    /**
     * Builds the target from the context through createTarget, so the result depends only on kind:
     * 15 yields a caching HTTP client, and anything else yields a JSONObject read from shared
     * preferences.
     */
    constructor(context: Context, kind: Int) : this(createTarget(context, kind), kind)

    private fun noOp() {
    }

    /**
     * Routes a failed request by kind. Kind 2 finishes the DispatchHolder inside the
     * DelegatingHandler target with the error's message, 6 reports failure to the ConsentCallback,
     * 21 turns the ToggleHandler off, and the other kinds make no call on the target.
     */
    override fun onError(request: Request, th: Throwable) {
        when (kind) {
            2 -> {
                ((target as DelegatingHandler).value as DispatchHolder).finish(th.localizedMessage)
            }

            4, 5, 26, 22 -> {
                th.localizedMessage
            }

            6 -> {
                th.localizedMessage
                (target as ConsentCallback).onFailure()
            }

            // A failed toggle request is shown as not toggled, the same state that a
            // non-successful raw response gives in onResult.
            21 -> {
                (target as ToggleHandler).setToggled(false)
            }

            else -> {
                th.localizedMessage
            }
        }
    }

    /**
     * Kind 12 ignores the call; any other kind expects a ProfileFragment target and sets its mute
     * button to the unmuted state.
     */
    override fun unmute() {
        when (kind) {
            12 -> {}
            else -> {
                (target as ProfileFragment).muteButton.setMuteState(false)
            }
        }
    }

    /**
     * Stores the comment on the fragment first, so it is kept even when no view exists; the
     * adapter is rebound with the current user only when the fragment's binding is present.
     */
    override fun onConsentChanged(comment: CommentResponse) {
        val fragment = target as CommentsFragment
        fragment.currentComment = comment
        val binding = fragment.binding
        if (binding != null) {
            binding.adapter.bind(binding.state.user.value as UserResponse, comment)
        }
    }

    /**
     * Mirrors the mute state on the button and hides the button entirely when the player reports
     * no audio, so the mute control is only visible for media that has sound.
     */
    override fun setMuted(muted: Boolean) {
        val fragment = target as ProfileFragment

        fragment.muteButton.setMuteState(muted)
        fragment.muteButton.visibility = if (fragment.player.hasAudio()) View.VISIBLE else View.GONE
    }

    override fun clear() {
    }

    /**
     * Forwards the container to the static EventDispatcher.dispatch, passing the target as the
     * dispatcher instance.
     */
    override fun dispatchEvent(current: CommentContainerResponse) {
        EventDispatcher.dispatch(target as EventDispatcher, current)
    }

    /**
     * Wraps platform content info with kind 8; toString relies on that kind to produce its custom
     * form.
     */
    constructor(ci: ContentInfo) : this(ci, 8)

    /**
     * Returns the nested UIConfig object from the target JSON, or null when the key is absent.
     * Every theme getter starts here, so a target without UIConfig makes them all return null.
     * getJSONObject throws JSONException if UIConfig exists but is not an object.
     */
    @Throws(JSONException::class)
    fun retrieveUiConfig(): JSONObject? =
        with(target as JSONObject) { return if (has("UIConfig")) getJSONObject("UIConfig") else null }

    /**
     * Builds the purpose-details theme only when both UIConfig and its purposeDetailsTheme object
     * exist, and otherwise returns null. Each key is optional: a missing key leaves the matching
     * property at the new object's default. A present nested key that is not an object throws
     * JSONException.
     */
    @Throws(JSONException::class)
    fun getPurposeDetailsTheme(): PurposeDetailsTheme? {
        val uiConfigJson = retrieveUiConfig()
        val purposeDetailsThemeJson =
            if (uiConfigJson != null && uiConfigJson.has("purposeDetailsTheme")) {
                uiConfigJson.getJSONObject("purposeDetailsTheme")
            } else null

        return if (purposeDetailsThemeJson != null) {
            PurposeDetailsTheme().apply {
                if (purposeDetailsThemeJson.has("backgroundColor")) {
                    itemColor = purposeDetailsThemeJson.getString("backgroundColor")
                }

                if (purposeDetailsThemeJson.has("lineBreakColor")) {
                    subitemColor = purposeDetailsThemeJson.getString("lineBreakColor")
                }

                if (purposeDetailsThemeJson.has("toggleThumbColorOn")) {
                    backButtonColor = purposeDetailsThemeJson.getString("toggleThumbColorOn")
                }

                if (purposeDetailsThemeJson.has("toggleThumbColorOff")) {
                    backgroundTextColor = purposeDetailsThemeJson.getString("toggleThumbColorOff")
                }

                if (purposeDetailsThemeJson.has("toggleTrackColor")) {
                    titleColor = purposeDetailsThemeJson.getString("toggleTrackColor")
                }

                if (purposeDetailsThemeJson.has("backButtonColor")) {
                    titleTextColor = purposeDetailsThemeJson.getString("backButtonColor")
                }

                if (purposeDetailsThemeJson.has("groupSummary")) {
                    purposeDetailsThemeJson.getJSONObject("groupSummary").run {
                        if (has("title")) {
                            // The title object is parsed twice, and parseTextStyle creates a new
                            // object on each call, so the two properties receive separate
                            // instances and a later change to one does not affect the other.
                            getJSONObject("title").also {
                                itemTitle = parseTextStyle(it)
                                itemTextStyle = parseTextStyle(it)
                            }
                        }

                        if (has("description")) {
                            subitemTitle = parseTextStyle(getJSONObject("description"))
                        }
                    }
                }

                if (purposeDetailsThemeJson.has("consentTitle")) {
                    consentTitle = parseTextStyle(purposeDetailsThemeJson.getJSONObject("consentTitle"))
                }

                if (purposeDetailsThemeJson.has("legitInterestTitle")) {
                    subitemTextStyle = parseTextStyle(purposeDetailsThemeJson.getJSONObject("legitInterestTitle"))
                }

                if (purposeDetailsThemeJson.has("purposesAlwaysActiveStatus")) {
                    userInfo = parseTextStyle(purposeDetailsThemeJson.getJSONObject("purposesAlwaysActiveStatus"))
                }

                // Each link entry goes through parseLinkStyle, which turns the nested object into
                // a text style held inside a LazyValue.
                if (purposeDetailsThemeJson.has("links")) {
                    purposeDetailsThemeJson.getJSONObject("links").run {
                        if (has("vendorList")) {
                            vendor = parseLinkStyle(getJSONObject("vendorList"))
                        }

                        if (has("sdkList")) {
                            category = parseLinkStyle(getJSONObject("sdkList"))
                        }

                        if (has("fullLegalText")) {
                            vendorParent = parseLinkStyle(getJSONObject("fullLegalText"))
                        }
                    }
                }
            }
        } else null
    }

    /**
     * Unlike the other getters, this sets the link-underline flag to true before the optional
     * shouldShowlinkUnderline value can override it, so a missing key still means underlined
     * links. The key is matched exactly as spelled, so a differently cased key is ignored.
     */
    fun getGlobalTheme(): GlobalTheme? {
        val uiConfigJson = retrieveUiConfig()
        val globalThemeJson =
            if (uiConfigJson != null && uiConfigJson.has("globalTheme")) {
                uiConfigJson.getJSONObject("globalTheme")
            } else null

        return if (globalThemeJson != null) {
            GlobalTheme(3).apply {
                showLinkUnderline = true
                if (globalThemeJson.has("shouldShowlinkUnderline")) {
                    showLinkUnderline = globalThemeJson.getBoolean("shouldShowlinkUnderline")
                }

                if (globalThemeJson.has("linkColor")) {
                    linkColor = globalThemeJson.getString("linkColor")
                }
            }
        } else null
    }

    /**
     * Reads preferenceCenterTheme from UIConfig and returns null when either one is missing. Color
     * keys are copied as strings. The nested summary, purposesTitle, purposesAlwaysActiveStatus,
     * buttons and links objects are parsed by the companion helpers.
     */
    @Throws(JSONException::class)
    fun getPreferenceCenterTheme(): i_2? {
        val uiConfigJson = retrieveUiConfig()
        val preferenceCenterThemeJson =
            if (uiConfigJson != null && uiConfigJson.has("preferenceCenterTheme")) {
                uiConfigJson.getJSONObject("preferenceCenterTheme")
            } else null

        return if (preferenceCenterThemeJson != null)
            i_2().apply {
                if (preferenceCenterThemeJson.has("backgroundColor"))
                    a = preferenceCenterThemeJson.getString("backgroundColor")
                if (preferenceCenterThemeJson.has("lineBreakColor"))
                    b = preferenceCenterThemeJson.getString("lineBreakColor")

                if (preferenceCenterThemeJson.has("toggleThumbColorOn"))
                    c = preferenceCenterThemeJson.getString("toggleThumbColorOn")

                if (preferenceCenterThemeJson.has("toggleThumbColorOff"))
                    d = preferenceCenterThemeJson.getString("toggleThumbColorOff")

                if (preferenceCenterThemeJson.has("toggleTrackColor"))
                    e = preferenceCenterThemeJson.getString("toggleTrackColor")
                if (preferenceCenterThemeJson.has("rightChevronColor"))
                    h = preferenceCenterThemeJson.getString("rightChevronColor")

                if (preferenceCenterThemeJson.has("showLogoOnPC")) {
                    // The boolean is stored in its string form, so true becomes "true" inside a
                    // newly created f_2(2).
                    P = f_2(2).apply {
                        b = preferenceCenterThemeJson.getBoolean("showLogoOnPC").toString()
                    }
                }

                if (preferenceCenterThemeJson.has("summary")) {
                    preferenceCenterThemeJson.getJSONObject("summary").run {
                        if (has("title")) {
                            // Four separate text-style instances are built from the one title
                            // object, so a later edit to one property does not show up in the
                            // others; the same holds for the two description properties below.
                            getJSONObject("title").also {
                                z = parseTextStyle(it)
                                H = parseTextStyle(it)
                                K = parseTextStyle(it)
                                B = parseTextStyle(it)
                            }
                        }

                        if (has("description")) {
                            getJSONObject("description").also {
                                A = parseTextStyle(it)
                                G = parseTextStyle(it)
                            }
                        }
                    }
                }

                if (preferenceCenterThemeJson.has("purposesTitle")) {
                    preferenceCenterThemeJson.getJSONObject("purposesTitle").run {
                        I = parseTextStyle(this)
                        C = parseTextStyle(this)
                    }
                }

                if (preferenceCenterThemeJson.has("purposesAlwaysActiveStatus")) {
                    preferenceCenterThemeJson.getJSONObject("purposesAlwaysActiveStatus").run {
                        J = parseTextStyle(this)
                    }
                }

                if (preferenceCenterThemeJson.has("buttons")) {
                    preferenceCenterThemeJson.getJSONObject("buttons").run {
                        // closeButtonColor is handled before closeButton so that the object
                        // created here is reused below and keeps this color when a close-button
                        // style is added to it.
                        if (has("closeButtonColor")) {
                            getString("closeButtonColor").also {
                                O = e_2().apply {
                                    e = it
                                }
                            }
                        }

                        if (has("closeButton")) {
                            getJSONObject("closeButton").also {
                                // Reuses the object from closeButtonColor, or makes a new one, and
                                // attaches the parsed style with h set to "true" only when the
                                // check on the style's b passes. Otherwise O stays as it was,
                                // which may still hold just the color.
                                val closeButtonStyle = O ?: e_2()
                                val buttonStyle = parseButtonStyle(it)
                                if (!com.lansano.otpublishers.headless.Internal.a_2.p(buttonStyle.b)) {
                                    buttonStyle.h = "true"
                                    closeButtonStyle.i = buttonStyle
                                    O = closeButtonStyle
                                }
                            }
                        }

                        if (has("backButtonColor")) {
                            R = getString("backButtonColor")
                        }

                        if (has("acceptAll")) {
                            L = parseButtonStyle(getJSONObject("acceptAll"))
                        }

                        if (has("rejectAll")) {
                            M = parseButtonStyle(getJSONObject("rejectAll"))
                        }

                        if (has("confirmMyChoice")) {
                            N = parseButtonStyle(getJSONObject("confirmMyChoice"))
                        }
                    }
                }

                if (preferenceCenterThemeJson.has("links")) {
                    preferenceCenterThemeJson.getJSONObject("links").run {
                        if (has("policyLink")) {
                            S = parseLinkStyle(getJSONObject("policyLink"))
                        }

                        if (has("vendorList")) {
                            T = parseLinkStyle(getJSONObject("vendorList"))
                        }
                    }
                }
            }
        else null
    }

    /**
     * Returns null unless UIConfig has sdkListTheme. The vendor list theme is also looked up, but
     * only its allowAllToggleText is used, and only when the SDK list theme exists, since that is
     * the only case that builds a result.
     */
    @Throws(JSONException::class)
    fun getListTheme(): j_2? {
        val uiConfigJson = retrieveUiConfig()
        val listThemeJson =
            if (uiConfigJson != null && uiConfigJson.has("sdkListTheme")) {
                uiConfigJson.getJSONObject("sdkListTheme")
            } else null

        val vendorUiConfigJson = retrieveUiConfig()
        val vendorPageListThemeJson =
            if (vendorUiConfigJson != null && vendorUiConfigJson.has("vendorListTheme")) {
                vendorUiConfigJson.getJSONObject("vendorListTheme")
            } else null

        return if (listThemeJson != null) {

            j_2().apply {
                if (listThemeJson.has("backgroundColor"))
                    a = listThemeJson.getString("backgroundColor")

                if (listThemeJson.has("lineBreakColor"))
                    b = listThemeJson.getString("lineBreakColor")

                if (listThemeJson.has("filterOnColor"))
                    c = listThemeJson.getString("filterOnColor")

                if (listThemeJson.has("filterOffColor"))
                    d = listThemeJson.getString("filterOffColor")

                //Search Bar
                if (listThemeJson.has("searchBar")) {
                    n = parseSearchBarStyle(listThemeJson.getJSONObject("searchBar"))
                }

                if (listThemeJson.has("summary")) {
                    listThemeJson.getJSONObject("summary").run {
                        if (has("title")) {
                            k = parseTextStyle(getJSONObject("title"))
                        }

                        if (has("description")) {
                            l = parseTextStyle(getJSONObject("description"))
                        }
                    }
                }

                // Vendor list Allow All toggle
                if (vendorPageListThemeJson != null && vendorPageListThemeJson.has("allowAllToggleText")) {
                    m = parseTextStyle(vendorPageListThemeJson.getJSONObject("allowAllToggleText"))
                }

                // Filter-list settings are optional both as a group and one by one; the nested
                // buttons object supplies the back button color and the apply-filter button style.
                if (listThemeJson.has("filterList")) {
                    listThemeJson.getJSONObject("filterList").run {
                        if (has("selectionColor")) {
                            o = getString("selectionColor")
                        }

                        if (has("navItem")) {
                            p = parseTextStyle(getJSONObject("navItem"))
                        }

                        if (has("sdkItem")) {
                            q = parseTextStyle(getJSONObject("sdkItem"))
                        }

                        if (has("buttons")) {
                            getJSONObject("buttons").run {
                                if (has("backButtonColor")) {
                                    e = getString("backButtonColor")
                                }

                                if (has("applyFilter")) {
                                    r = parseButtonStyle(getJSONObject("applyFilter"))
                                }
                            }
                        }
                    }
                }
            }
        } else null
    }

    /**
     * Builds the vendor-list style from vendorListTheme and, through a separate lookup, a page
     * header from UIConfig's pageHeader. The returned value is the vendor-list style, which is
     * null when vendorListTheme is absent.
     */
    @Throws(JSONException::class)
    fun getVendorListTheme(): a_2? {
        val uiConfigJson = retrieveUiConfig()
        var pageHeader: DelegatingHandler? = null
        val listThemeJson =
            if (uiConfigJson != null && uiConfigJson.has("vendorListTheme")) {
                uiConfigJson.getJSONObject("vendorListTheme")
            } else null

        val vendorListStyle = listThemeJson?.run {
            a_2().apply {
                if (has("backgroundColor")) {
                    a = getString("backgroundColor")
                }
                if (has("lineBreakColor")) {
                    b = getString("lineBreakColor")
                }
                if (has("filterOnColor")) {
                    f = getString("filterOnColor")
                }
                if (has("filterOffColor")) {
                    g = getString("filterOffColor")
                }

                if (has("filterSelectionColor")) {
                    h = getString("filterSelectionColor")
                }

                if (has("toggleThumbColorOn")) {
                    c = getString("toggleThumbColorOn")
                }

                if (has("toggleThumbColorOff")) {
                    d = getString("toggleThumbColorOff")
                }

                if (has("toggleTrackColor")) {
                    e = getString("toggleTrackColor")
                }

                if (has("rightChevronColor")) {
                    m = getString("rightChevronColor")
                }

                if (has("searchBar")) {
                    u = parseSearchBarStyle(getJSONObject("searchBar"))
                }

                if (has("filterNavText")) {
                    q = parseTextStyle(getJSONObject("filterNavText"))
                }

                if (has("title")) {
                    r = parseTextStyle(getJSONObject("title"))
                }

                if (has("allowAllToggleText")) {
                    s = parseTextStyle(getJSONObject("allowAllToggleText"))
                }

                if (has("filterItemTitle")) {
                    t = parseTextStyle(getJSONObject("filterItemTitle"))
                }

                if (has("buttons")) {
                    getJSONObject("buttons").run {
                        if (has("backButtonColor")) {
                            x = getString("backButtonColor")
                        }
                        if (has("confirmMyChoices")) {
                            v = parseButtonStyle(getJSONObject("confirmMyChoices"))
                        }
                        if (has("applyFilter")) {
                            w = parseButtonStyle(getJSONObject("applyFilter"))
                        }
                    }
                }
            }
        }

        val headerUiConfigJson = retrieveUiConfig()
        val vendorListPageHeaderJson =
            if (headerUiConfigJson != null && headerUiConfigJson.has("pageHeader")) {
                headerUiConfigJson.getJSONObject("pageHeader")
            } else null

        if (vendorListPageHeaderJson != null) {
            // The header text style takes its font keys from the pageHeader object itself plus an
            // optional textColor, and it is held as the value of a DelegatingHandler built with
            // 25.
            pageHeader = DelegatingHandler(25)
            val headerTextStyle = c_2()
            headerTextStyle.c = parseFontStyle(vendorListPageHeaderJson)
            if (vendorListPageHeaderJson.has("textColor"))
                headerTextStyle.e = vendorListPageHeaderJson.getString("textColor")
            pageHeader.value = headerTextStyle
        }
        if (pageHeader != null) {
            (vendorListStyle ?: a_2()).y = pageHeader
        }
        return vendorListStyle
    }

    /**
     * Returns null when UIConfig or vendorDetailsTheme is missing. Otherwise it copies the toggle
     * and back-button colors and parses the title, detailsSummary, consentTitle and
     * legitInterestTitle text styles and the privacyNotice link.
     */
    fun getVendorDetailsTheme(): k_2? {
        val uiConfigJson = retrieveUiConfig()
        val vendorDetailsThemeJson =
            if (uiConfigJson != null && uiConfigJson.has("vendorDetailsTheme")) {
                uiConfigJson.getJSONObject("vendorDetailsTheme")
            } else null

        return vendorDetailsThemeJson?.run {
            k_2(0).apply {
                if (has("backgroundColor")) {
                    a = getString("backgroundColor")
                }

                if (has("toggleThumbColorOn")) {
                    b = getString("toggleThumbColorOn")
                }

                if (has("toggleThumbColorOff")) {
                    c = getString("toggleThumbColorOff")
                }

                if (has("toggleTrackColor")) {
                    d = getString("toggleTrackColor")
                }

                if (has("backButtonColor")) {
                    e = getString("backButtonColor")
                }

                if (has("title")) {
                    f = parseTextStyle(getJSONObject("title"))
                }

                if (has("detailsSummary")) {
                    getJSONObject("detailsSummary").run {
                        if (has("title")) {
                            g = parseTextStyle(getJSONObject("title"))
                        }

                        if (has("description")) {
                            h = parseTextStyle(getJSONObject("description"))
                        }
                    }
                }

                if (has("consentTitle")) {
                    i = parseTextStyle(getJSONObject("consentTitle"))
                }

                if (has("legitInterestTitle")) {
                    j = parseTextStyle(getJSONObject("legitInterestTitle"))
                }

                if (has("links")) {
                    getJSONObject("links").run {
                        if (has("privacyNotice")) {
                            k = parseLinkStyle(getJSONObject("privacyNotice"))
                        }
                    }
                }
            }
        }

    }

    /**
     * Stateless parsers shared by the theme getters. Each one returns a fresh object and reads
     * only the keys that are present, so an empty JSON object yields an object holding default
     * values.
     */
    companion object {

        @JvmStatic
        @Throws(JSONException::class)
        fun parseButtonStyle(json: JSONObject) = d_2().apply {
            a = json.run { parseFontStyle(this) }

            if (json.has("backgroundColor")) {
                b = json.getString("backgroundColor")
            }

            if (json.has("textColor")) {
                c = json.getString("textColor")
            }

            if (json.has("borderColor")) {
                d = json.getString("borderColor")
            }

            if (json.has("borderWidth")) {
                e = json.getString("borderWidth")
            }

            if (json.has("borderRadius")) {
                f = json.getString("borderRadius")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseLinkStyle(json: JSONObject) = LazyValue().apply {
            property = json.run { parseTextStyle(this) }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseSearchBarStyle(json: JSONObject) = b_2().apply {
            if (json.has("backgroundColor"))
                a = json.getString("backgroundColor")

            if (json.has("textColor"))
                b = json.getString("textColor")

            if (json.has("placeholderTextColor"))
                c = json.getString("placeholderTextColor")

            if (json.has("iconColor"))
                d = json.getString("iconColor")

            if (json.has("clearButtonColor"))
                f = json.getString("clearButtonColor")

            if (json.has("borderColor"))
                e = json.getString("borderColor")

            if (json.has("borderWidth"))
                g = json.getString("borderWidth")

            if (json.has("borderRadius"))
                h = json.getString("borderRadius")

            if (json.has("typeFaceKey"))
                (j.c as f_2).apply { e = json.getString("typeFaceKey") }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseTextStyle(json: JSONObject) = c_2().apply {
            c = json.run { parseFontStyle(this) }
            if (json.has("textAlignment")) {
                d = json.getString("textAlignment")
            }
            if ((json.has("textColor"))) {
                e = json.getString("textColor")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseFontStyle(json: JSONObject) = f_2(1).apply {
            if (json.has("fontName")) {
                b = json.getString("fontName")
            }
            if (json.has("fontSize")) {
                c = json.getString("fontSize")
            }
            if (json.has("fontTextStyle")) {
                d = json.getInt("fontTextStyle")
            }
            if (json.has("typeFaceKey")) {
                e = json.getString("typeFaceKey")
            }
        }

        /**
         * Chooses the target for the Context constructor; it lives in the companion because it
         * runs before the instance exists.
         */
        private fun createTarget(context: Context, k: Int): Any = when (k) {
            15 -> {
                // Reading the shared builder initializes its holder class
                val keyBuilder = Constants.builder
                // The cache directory sits under the application cache directory and is created
                // when missing; the result of mkdirs is not checked.
                val cacheDir = File(context.applicationContext.cacheDir, "picasso-cache")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // 5 MiB remains the size when StatFs rejects the path with
                // IllegalArgumentException, because size is only replaced inside the try block.
                var size: Long = 5 * 1024 * 1024L
                try {
                    val statFs = StatFs(cacheDir.absolutePath)
                    // Block count times block size is the whole filesystem size, not its free
                    // space. For example, 64 GiB gives about 1.28 GiB, which the clamp below cuts
                    // to 50 MiB, and 100 MiB gives 2 MiB, which is raised to 5 MiB.
                    val available = statFs.blockCountLong * statFs.blockSizeLong
                    // Target 2% of the total space.
                    size = available / 50
                } catch (ignored: IllegalArgumentException) {
                }
                // Bound inside min/max size for caches.
                size = max(
                    min(size, 50 * 1024 * 1024L),
                    5 * 1024 * 1024L
                )
                // The disk cache is set on the builder before the caching client is created from
                // it.
                val builder = HttpClientBuilder()
                builder.cache = DiskCache(cacheDir, size)
                CachingClient(builder)
            }
            else -> {
                // Starts from an empty object, so a rejected or absent stored string still gives a
                // JSONObject target. The stored string is parsed only when the check on it passes,
                // and malformed JSON there throws JSONException out of the constructor.
                var json: JSONObject = JSONObject()
                val string = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION",
                    Context.MODE_PRIVATE
                ).getString("OTT_UX_PARAMS_JSON", "")
                if (!com.lansano.otpublishers.headless.Internal.a_2.p(string)) {
                    json = JSONObject(string)
                }
                json
            }
        }

    }

    /**
     * Routes a successful response by kind and casts the body to the type that kind expects. Kind
     * 2 finishes the DispatchHolder with no message; 4 shows the task's comment; 5
     * (CommentActionTask) and the default branch (ModerationTask) hand a ConsentRecord to
     * CommentsFragment.handleRecord; 6 and 26 deliver a CommentResponse; 21 sets the toggle.
     */
    override fun onResult(request: Request, response: Response) {
        when (kind) {
            2 -> {
                val body = response.body as Void?
                ((target as DelegatingHandler).value as DispatchHolder).finish(null)
            }

            4 -> {
                val body = response.body as Void?
                val task = target as VoteTask
                val comment = task.request.comment
                CommentsFragment.showComment(task.fragment, comment)
            }

            5 -> {
                val record = response.body as ConsentRecord
                val task = target as CommentActionTask
                CommentsFragment.handleRecord(task.fragment, record, task.request)
            }

            6 -> {
                val s = response.body as CommentResponse
                (target as ConsentCallback).onLoaded(s)
            }

            21 -> {
                // The toggle stays on only when the raw response reports success, which matches
                // onError turning it off.
                val raw = response.raw
                (target as ToggleHandler).setToggled(raw.successful)
            }

            26 -> {
                // Kind 26 forwards the comment to the target's own onConsentChanged.
                val comment = response.body as CommentResponse
                (target as EventListener).onConsentChanged(comment)
            }

            22 -> {
                target as AccessibilityHelper
            }

            else -> {
                val record = response.body as ConsentRecord
                val task = target as ModerationTask
                CommentsFragment.handleRecord(task.fragment, record, task.request)
            }
        }
    }

    /**
     * Always answers no retry, and resolveResponse below never supplies a cached value; the only
     * real work on this path is the forwarding in dispatchRequest.
     */
    override fun shouldRetry(key: CacheKey): Boolean {
        return false
    }

    override fun resolveResponse(request: CacheKey?): CacheValue? {
        return null
    }

    /**
     * Passes all four arguments unchanged to the Dispatcher target.
     */
    override fun dispatchRequest(key: CacheKey, proposal: RequestPriority, reason: Map<*, *>, timestamp: Long) {

        (target as Dispatcher).dispatch(key, proposal, reason, timestamp)
    }

    /**
     * Logs the start and tracks a session-starting event on the manager's analytics; the manager
     * is marked active or inactive only in the started, resumed and failure callbacks.
     */
    override fun onSessionStarting(session: CastSession) {
        AppLogger.writer.debug("Cast Session starting")
        MiscUtilKt.trackEvent((target as CastManager).analytics, CastSessionStarting, null, 6)
    }

    /**
     * Started and resumed sessions take the same path: log a message built from the session's cast
     * device, which may be null, and then mark the session active on the CastManager.
     */
    override fun onSessionStarted(
        session: CastSession,
        sessionId: String
    ) {
        val logger = AppLogger.writer
        com.google.android.gms.common.internal.H.d()
        val castDevice = session.castDevice
        logger.debug(androidx.compose.material.a_2.C("Cast Session started: ", castDevice?.d))
        CastManager.onSessionActive(target as CastManager, session)
    }

    /**
     * A failed start marks the manager inactive, and the error code only goes to the log;
     * onSessionResumeFailed does the same for resumes.
     */
    override fun onSessionStartFailed(
        session: CastSession,
        error: Int
    ) {
        AppLogger.writer.warn(androidx.recyclerview.widget.j_2.j(error, "Cast Session start failed: error="))
        CastManager.onSessionInactive(target as CastManager)
    }

    override fun onSessionEnding(session: CastSession) {
        AppLogger.writer.debug("Cast Session ending")
    }

    override fun onSessionResuming(
        session: CastSession,
        sessionId: String
    ) {
    }

    override fun onSessionResumed(
        session: CastSession,
        wasSuspended: Boolean
    ) {
        val logger = AppLogger.writer
        com.google.android.gms.common.internal.H.d()
        val castDevice = session.castDevice
        logger.debug(androidx.compose.material.a_2.C("Cast Session resumed: ", castDevice?.d))
        CastManager.onSessionActive(target as CastManager, session)
    }

    override fun onSessionResumeFailed(
        session: CastSession,
        error: Int
    ) {
        AppLogger.writer.warn(androidx.recyclerview.widget.j_2.j(error, "Cast Session resume failed: error="))
        CastManager.onSessionInactive(target as CastManager)
    }

    /**
     * Suspension only clears the connected state with update(null, false). Unlike onSessionEnded,
     * it neither removes the media callback nor marks the manager inactive.
     */
    override fun onSessionSuspended(
        session: CastSession,
        reason: Int
    ) {
        AppLogger.writer.debug("Cast Session suspended")
        val connectedState = (target as CastManager).connectedState
        connectedState.update(null, false)
    }

    /**
     * The duration is computed before sessionStartTime is cleared, and the media callback is
     * removed before onSessionInactive runs.
     */
    override fun onSessionEnded(
        session: CastSession,
        error: Int
    ) {
        AppLogger.writer.debug("Cast Session ended")
        val manager = target as CastManager
        // Gives the duration in seconds as text. For example, a start of 1000000 ms and a current
        // time of 1065500 ms give "65.5". With no recorded start time it is null, and the event is
        // sent with an empty parameter list.
        val elapsedSec =
            manager.sessionStartTime?.let { ((System.currentTimeMillis() - it.toLong()) / 1000.0).toString() }
        val analyticsBucket = manager.analytics
        val category = CastSessionEnded
        val castSessionDurationParam =
            elapsedSec?.takeIf { str ->
                !str.isBlank()
            }?.let { durationStr ->
                val key = AnalyticsKey.SCREEN_NAME
                Param("cast_session_duration", durationStr)
            }
        MiscUtilKt.trackEvent(analyticsBucket, category, listOfNotNull(castSessionDurationParam), 2)
        manager.sessionStartTime = null
        // Unregistering is wrapped so that any failure is only logged and does not stop
        // onSessionInactive from running; mediaCallback is cleared only when nothing before it
        // throws.
        try {
            com.google.android.gms.common.internal.H.d()
            val mediaClient = session.mediaClient
            val callback = manager.mediaCallback
            if (callback != null && mediaClient != null) {
                com.google.android.gms.common.internal.H.d()
                mediaClient.listeners.remove(callback)
            }
            manager.mediaCallback = null
        } catch (e: Throwable) {
            AppLogger.writer.error(e, "Failed to unregister RemoteMediaClient callback")
        }
        CastManager.onSessionInactive(manager)

    }

    /**
     * Hands the launch task to CastSession.handleTaskResult under the label launchApplication,
     * using the session held by the ApplicationLauncher target.
     */
    override fun onComplete(task: Task<*>) {
        CastSession.handleTaskResult((target as ApplicationLauncher).session as CastSession, "launchApplication", task)
    }

    /**
     * Sets the pending result from the status code and then notifies every listener, even when the
     * result had already been set; in that case the IllegalStateException is only logged.
     * Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may unregister during the
     * loop.
     */
    override fun onRequestCompleted(
        key: String,
        requestId: Long,
        statusCode: Int,
        info: RequestInfo?,
        startTime: Long,
        endTime: Long
    ) {
        val r = target as PendingRequest
        try {
            // The Status carries only the code, with its other arguments null; the second
            // RequestResult argument is 2 here and 1 for replaced requests.
            r.setResult(RequestResult(Status(statusCode, null, null, null), 2))
        } catch (error: IllegalStateException) {
            val logger = SessionManager.logger
            Log.e(logger.tag, logger.format("Result already set when calling onRequestCompleted"), error)
        }

        for (listener in r.client.listeners as CopyOnWriteArrayList<RequestListener>) {
            listener.onRequestFinished(key, requestId, statusCode, startTime, endTime)
        }
    }

    /**
     * Follows the same flow as onRequestCompleted, but with the fixed status code 2103 and result
     * value 1 instead of the caller's code and 2.
     */
    override fun onRequestReplaced(key: String, requestId: Long, startTime: Long, endTime: Long) {
        val r = target as PendingRequest
        try {
            val status = Status(2103, null, null, null)
            r.setResult(RequestResult(status, 1))
        } catch (t: IllegalStateException) {
            val logger = SessionManager.logger
            Log.e(logger.tag, logger.format("Result already set when calling onRequestReplaced"), t)
        }

        val listeners = r.client.listeners as CopyOnWriteArrayList<RequestListener>

        listeners.iterator().forEach { listener ->
            listener.onRequestFinished(key, requestId, 2103, startTime, endTime)
        }

    }

    /**
     * Delegates to the ReentrantLock target. Calls must be paired on the same thread, because
     * unlocking from a thread that does not hold the lock throws IllegalMonitorStateException.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    override fun onProgress(value: Long) {
    }

    /**
     * The ContentInfo accessors cast without checking kind, so they work only when the target is a
     * ContentInfo.
     */
    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * The size is always reported as 0, whatever the target holds.
     */
    override fun getSize(): Long {
        return 0
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Returns the platform flags of the wrapped content.
     */
    override fun n(): Int {
        return (target as ContentInfo).flags
    }

    override fun getWrapped(): ContentInfo {
        return (target as ContentInfo)
    }

    /**
     * Passes the bitmap to the ImageTarget together with the constant 3.
     */
    override fun setImage(bitmap: Bitmap) {
        (target as ImageTarget).setBitmap(bitmap, 3)
    }

    /**
     * Only kind 8 gets the custom form, which puts the wrapped ContentInfo text inside
     * ContentInfoCompat{...}; every other kind uses the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Kind 17 updates the follow button of a CommentsHeader owner, and any other kind updates that
     * of a ProfileHeader. In both cases the loading indicator is turned off before the button is
     * shown as active.
     */
    override fun onSuccess() {
        when (kind) {
            17 -> {
                val holder = target as DispatchHolder
                (holder.owner as CommentsHeader).binding.followButton.setLoading(false)
                (holder.owner as CommentsHeader).binding.followButton.setFollowButtonActive(true)
            }

            else -> {
                val holder = target as DispatchHolder
                (holder.owner as ProfileHeader).binding.followButton.setLoading(false)
                (holder.owner as ProfileHeader).binding.followButton.setFollowButtonActive(true)
            }
        }
    }

    /**
     * Picks the transform from settings_version: 3 uses SettingsTransformV3, while any other
     * value, such as 2 or 4, logs an error and falls back to an AccessibilityHelper(2) transform.
     * A missing or non-numeric version throws JSONException. The target must be MeasurementFlags,
     * which buildFromJson receives along with the JSON.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version
                        + ". Using default settings values.", null
            )
            transform = AccessibilityHelper(2)
        } else {
            transform = SettingsTransformV3(2)
        }
        return transform.buildFromJson(target as MeasurementFlags, json)
    }

}
