/*
 * Runs several different RecyclerView lists from one adapter class. Each constructor fixes
 * adapterType and stores its inputs in the four untyped fields data, source, config and extra,
 * whose meaning changes with that type. getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder each switch on adapterType first and cast those fields back to what the
 * matching constructor stored, so a field of the wrong type fails with a ClassCastException when
 * it is read. Type 4 rows are bound by bindDisclosure, which reads stored purpose and preference
 * data through activeProfilePreferences. Types 5 and 6 style their text through applyTextStyle,
 * and type 7 rows are sized by supportsFeature.
 */
package ui.adapter

import app.R
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.a0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics6.TaggedDispatcher
import app.comments.adapter.MultiActionClickListener
import app.locale.StringKey
import app.picker.OptionClickListener
import app.picker.SelectionMode
import comments2.Banner
import comments2.ColorPalette
import comments2.SettingsLabel
import comments2.TypefaceProvider
import com.google.android.gms.internal.atv_ads_framework.m0_2
import com.google.android.gms.internal.pal.Q_2
import com.google.android.material.datepicker.g_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a_2
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.TVUI.adapter.b_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.o_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.p_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.q_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.t_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.u_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.w_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.x_2
import com.lansano.otpublishers.headless.UI.TVUI.adapter.y
import com.lansano.otpublishers.headless.UI.TVUI.adapter.z
import com.lansano.otpublishers.headless.UI.TVUI.datautils.c_2
import com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2
import com.lansano.otpublishers.headless.UI.TVUI.datautils.e_2
import com.lansano.otpublishers.headless.UI.TVUI.fragments.L_2
import com.lansano.otpublishers.headless.UI.TVUI.fragments.M_2
import com.lansano.otpublishers.headless.UI.UIProperty.f_2
import com.lansano.otpublishers.headless.UI.UIProperty.k_2
import com.lansano.otpublishers.headless.UI.adapter.K_2
import consent.SdkMode
import device.DeviceUtils
import display.SettingsTransformV3
import java.text.SimpleDateFormat
import java.util.Date
import json.JsonChecks
import localization.LocalizationManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import player.ImageFetcher
import player.PlaybackProgress
import settings.DateViewHolder
import settings.EditTextViewHolder
import settings.EditorActionListener
import settings.SwitchChangeListener
import settings.SwitchViewHolder
import storage.PreferenceFile
import style.TextViewStyles
import tasks.MultiTaskHelper
import text.StringChecks
import theme.ThemeColors
import typeface.TypefaceStyles

/*
 Adapter whose data, view holders and bindings depend on adapterType, which each constructor sets.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selects which behavior every override uses. Each constructor sets it once and nothing
     * changes it afterwards. Values 0 to 6 have their own branches. Any other value, which here
     * means the 7 set by the player settings constructor, takes the else branches.
     */
    @JvmField
    val adapterType: Int

    /**
     * Type 0 holds a List of Banner. Types 1 and 4 hold a Context. Types 2 and 3 hold the
     * selection callback, types 5 and 6 the JSONArray of disclosure entries, and type 7 the row
     * titles. getItemCount reads this field for types 0, 5, 6 and 7.
     */
    @JvmField
    var data: Any? = null

    /**
     * Type 0 holds a SelectionMode and type 1 an ArrayList of SettingsLabel. Types 2 and 3 hold
     * the group JSONArray, and type 4 a JSONObject whose keys are the rows. Types 5 and 6 hold the
     * k_2 style read by applyTextStyle, and type 7 the array of secondary texts.
     */
    @JvmField
    var source: Any? = null

    /**
     * Types 0 and 1 hold a TypefaceProvider. Type 2 holds the ArrayList of selected group ids and
     * type 3 the HashMap of selected ids. Type 4 holds the L_2 callback, types 5 and 6 an
     * OTConfiguration, and type 7 the ImageFetcher.
     */
    @JvmField
    var config: Any? = null

    /**
     * Type 0 holds an OptionClickListener. Types 2 and 3 hold the text color string, and type 4
     * the d_2.a() result. Type 5 holds the JSONObject of labels and fallback color, type 6 the c_2
     * label object, and type 7 the icon array.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Leaves all four fields null for type 0. The caller must assign data and source, and usually
     * config and extra, before the list is laid out. getItemCount casts data to a List and
     * onCreateViewHolder casts source to SelectionMode.
     */
    constructor() : super() {
        adapterType = 0
    }

    // Disclosure CMP SDK.
    constructor(
        jsonArray: JSONArray?,
        vendorDetailData: com.lansano.otpublishers.headless.cmp.ui.datamodels.c_2,
        detailsUIProperty: k_2,
        config: OTConfiguration?
    ) : super() {
        // Type 6 takes labels r and y from vendorDetailData. It takes text styling from
        // detailsUIProperty through the else branch of applyTextStyle.
        adapterType = 6
        data = jsonArray
        source = detailsUIProperty
        extra = vendorDetailData
        this.config = config
    }

    // Purpose groups with a list of selected group ids
    constructor(
        groups: JSONArray?,
        textColor: String?,
        selectedList: ArrayList<*>?,
        callback: com.lansano.otpublishers.headless.UI.TVUI.fragments.x_2?
    ) : super() {
        // Type 2 checks each checkbox by comparing the group's CustomGroupId with the trimmed
        // strings in selectedList.
        adapterType = 2
        ArrayList<Any>()
        source = groups
        extra = textColor
        data = callback
        config = selectedList
    }

    // Purpose groups with a map of selected group ids
    constructor(purposes: JSONArray?, textColor: String?, selectedList: HashMap<*, *>, callback: M_2?) : super() {
        // Type 3 copies the map into a new HashMap, so later changes to the caller's map are not
        // seen when rows bind. Binding only asks whether a group id is a key.
        adapterType = 3
        config = HashMap<Any?, Any?>()
        source = purposes
        extra = textColor
        data = callback
        config = HashMap<Any?, Any?>(selectedList)
    }

    // Disclosure OT SDK
    constructor(jsonArray: JSONArray?, vendorListProperty: JSONObject?, vendorStyle: k_2?, config: OTConfiguration?) : super() {
        // Type 5 falls back to PcTextColor from vendorListProperty when the header style gives no
        // usable color.
        adapterType = 5
        data = jsonArray
        extra = vendorListProperty
        source = vendorStyle
        this.config = config
    }

    constructor(jsonArray: JSONObject?, callback: L_2?, context: Context?) : super() {
        // Type 4 takes its rows from the keys of jsonArray. It keeps d_2.a() in extra for the
        // heading color and preference center data. The context in data is used for the television
        // check in bindDisclosure.
        adapterType = 4
        source = jsonArray
        extra = d_2.a()
        config = callback
        data = context
    }

    // Settings labels
    constructor(context: Context?, filter: ArrayList<SettingsLabel>?, provider: TypefaceProvider?) : super() {
        // Type 1 rows pick one of three holders from each SettingsLabel's type; see
        // getItemViewType.
        adapterType = 1
        ArrayList<Any>()
        data = context
        source = filter
        config = provider
    }

    // Rows of the player settings sheet
    constructor(controlView: ImageFetcher, titles: Array<String>, icons: Array<Drawable?>) : super() {
        // Type 7 starts with an all-null secondary text array the same length as titles, so a
        // row's sub text is hidden until its entry is assigned. Icons are indexed by the same
        // position and need at least titles.size entries.
        adapterType = 7
        config = controlView
        data = titles
        source = arrayOfNulls<String>(titles.size)
        extra = icons
    }

    companion object {

        @JvmStatic
        fun tintCheckBox(checkBox: CheckBox, color: Int) {
            // The empty state set matches any state the checked entry did not match, so the button
            // gets the same color whether it is checked or not.
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val colors = intArrayOf(color, color)
            val colorStateList = ColorStateList(states, colors)
            checkBox.buttonTintList = colorStateList
        }

        @JvmStatic
        fun tintCheckBoxAlt(checkBox: CheckBox, color: Int) {
            // Tints exactly like tintCheckBox; it is used by the type 3 group rows.
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val colors = intArrayOf(color, color)
            val colorStateList = ColorStateList(states, colors)
            checkBox.buttonTintList = colorStateList
        }
    }

    /**
     * Binds type 4 rows. The row key is the name at position in source.names(), and
     * onCreateViewHolder chose the holder class from the int stored under that key. Header rows
     * show the key itself as text. Detail rows (view types 3 and 4) parse the key as a JSON vendor
     * object, so a key that is not valid JSON ends in the catch block and the remaining views of
     * that row are not set.
     */
    private fun bindDisclosure(holder: RecyclerView.ViewHolder, position: Int) {
        val context = data as Context?
        if (DeviceUtils.isTelevision(context)) {
            // On a television, left and right move focus out of the list to these two named views.
            holder.itemView.nextFocusRightId = R.id.acceptedVendorHeading
            holder.itemView.nextFocusLeftId = R.id.allowAll
            // Only the last row points down and forward at its own id, so pressing down there
            // keeps focus on it instead of leaving the list.
            when (holder.adapterPosition) {
                (itemCount - 1) -> {
                    holder.itemView.nextFocusDownId = holder.itemView.id
                    holder.itemView.nextFocusForwardId = holder.itemView.id
                }
            }
        }

        when (holder.itemViewType) {
            1 -> {
                holder as z
                // names() returns null for an empty object, and then nothing is bound for the row.
                val vendorNamesArray = (source as JSONObject).names()

                if (vendorNamesArray != null) {
                    val vendorsList = vendorNamesArray.optString(position)
                    val vendorListHeader = holder.b
                    vendorListHeader.text = vendorsList
                    a0_2.o(holder.itemView, g_2(5))
                    // The heading color is the string in the b field of the d_2 value kept in
                    // extra, parsed with Color.parseColor.
                    vendorListHeader.setTextColor(Color.parseColor((extra as d_2).b as String))
                    holder.itemView.apply {
                        isFocusable = true
                        // The last argument to b_2 differs by row kind: 3 for headers, 4 for sub
                        // headers, 5 for purpose details and 6 for domain details.
                        setOnKeyListener(b_2(this@MultiTypeAdapter, holder, 3))
                    }
                }
            }

            // View types 2 and 5 both use holder y, with different layouts chosen in
            // onCreateViewHolder, and are bound the same way. Unlike headers, they also pass the
            // color through TextViewStyles.applyColorStyle.
            2, 5 -> {
                holder as y
                val vendorsList = (source as JSONObject).names()

                if (vendorsList != null) {
                    val vendors = vendorsList.optString(position)
                    val vendorListSubHeader = holder.b
                    vendorListSubHeader.text = vendors
                    a0_2.o(holder.itemView, g_2(6))
                    vendorListSubHeader.setTextColor(Color.parseColor((extra as d_2).b as String))
                    TextViewStyles.applyColorStyle(vendorListSubHeader, (extra as d_2).b as String)
                    holder.itemView.apply {
                        isFocusable = true
                        setOnKeyListener(b_2(this@MultiTypeAdapter, holder, 4))
                    }
                }
            }

            3 -> {
                holder as w_2
                // From here the key is treated as a vendor JSON object. An empty source returns
                // before any view of the row is touched.
                val domainLabels = (source as JSONObject).names() ?: return
                val title = domainLabels.optString(position)
                val descLabel = e_2.a() // vendor detail generic labels
                val headingColor = (extra as d_2).b as String
                val purposeList = holder.k
                holder.itemView.isFocusable = true
                a0_2.o(holder.itemView, g_2(4))
                try {

                    // Get purpose details using vendor object
                    val vendorObj = JSONObject(title)
                    // optLong gives 0 when maxAgeSeconds is missing. The value feeds the data
                    // retention label further down.
                    val maxAgeSeconds = vendorObj.optLong("maxAgeSeconds")
                    // Translated purposes are read from whichever store activeProfilePreferences
                    // picks for the current profile setup. The default is an empty string.
                    val allPurposes = activeProfilePreferences(purposeList.context)
                        .getString("OT_IAB_PURPOSES_TRANSLATED", "")

                    // holder.p becomes visible once the stored value passes the a_2.p check. The
                    // nested list only gets an adapter when the vendor has purpose ids and the
                    // stored object has a purposes map.
                    if (!a_2.p(allPurposes)) {
                        holder.p.visibility = View.VISIBLE
                        val purposeObj = JSONObject(allPurposes)
                        var purpose: JSONObject? = null
                        if (purposeObj.has("purposes")) {
                            purpose = purposeObj.getJSONObject("purposes")
                        }
                        val purposeIds = vendorObj.optJSONArray("purposes")
                        if (!JsonChecks.isEmptyArray(purposeIds) && !JsonChecks.isEmptyObject(purpose)) {
                            val purposeArr = JSONArray()
                            // Each vendor purpose id is used as a key into the purposes map. For
                            // example, ids [1, 3] fetch purposes["1"] and then purposes["3"]. An
                            // id missing from the map makes getJSONObject throw, and the whole row
                            // falls to the JSONException catch.
                            for (i in 0 until purposeIds.length()) {
                                purposeArr.put(purpose!!.getJSONObject(purposeIds.get(i).toString()))
                            }

                            // Data binding to recycler view to show purpose details
                            val purposeRvAdapter = com.lansano.otpublishers.headless.UI.TVUI.adapter.f_2(
                                context,
                                headingColor,
                                purposeArr,
                                1
                            )
                            holder.f.text = descLabel.v // Purpose headings
                            holder.f.setTextColor(Color.parseColor(headingColor))
                            // A new LinearLayoutManager and adapter are set on every bind,
                            // replacing those left by the previous vendor in a recycled holder.
                            purposeList.layoutManager = LinearLayoutManager(purposeList.context)
                            purposeList.adapter = purposeRvAdapter
                        }
                    } else {
                        holder.p.visibility = View.GONE
                    }

                    // Show cookie refresh date
                    val cookieRefreshHeader = descLabel.r
                    // Each detail block below follows the same rule. It is shown with its label
                    // and value when the value passes a_2.p, and it is hidden otherwise, so its
                    // visibility is reset on every bind that gets this far.
                    val cookieRefreshDetail = e_2.b(vendorObj)
                    val headerViewCookie = holder.l
                    if (!a_2.p(cookieRefreshDetail)) {
                        headerViewCookie.visibility = View.VISIBLE
                        holder.b.text = cookieRefreshHeader
                        holder.g.text = cookieRefreshDetail
                    } else {
                        headerViewCookie.visibility = View.GONE
                    }

                    // Show type
                    val typeHeader = descLabel.s
                    // optString gives an empty string for a missing type, which then goes through
                    // the same a_2.p check.
                    val typeDetail = vendorObj.optString("type")
                    val headerView = holder.m
                    if (!a_2.p(typeDetail)) {
                        headerView.visibility = View.VISIBLE
                        holder.c.text = typeHeader
                        holder.h.text = typeDetail
                    } else {
                        headerView.visibility = View.GONE
                    }

                    // Show Domains used
                    val domainHeader = descLabel.u
                    // The domain text is shown as stored, without splitting or formatting.
                    val domains = vendorObj.optString("domain")
                    val headerViewDomain = holder.o
                    if (!a_2.p(domains)) {
                        headerViewDomain.visibility = View.VISIBLE
                        holder.e.text = domainHeader
                        holder.j.text = domains
                    } else {
                        headerViewDomain.visibility = View.GONE
                    }

                    // Show Data retention time period
                    val dataRetentionHeaderLabel = descLabel.t
                    val itemContext = holder.itemView.context
                    // Preference center data comes from extra first. Only when that is null is
                    // OTT_PC_DATA read from the active store and parsed. A stored value that fails
                    // a_2.p leaves it null for the label call.
                    var preferenceCenterData = (extra as d_2).a as JSONObject?
                    if (preferenceCenterData == null) {
                        val pcData = activeProfilePreferences(itemContext).getString("OTT_PC_DATA", null)
                        preferenceCenterData = if (!a_2.p(pcData)) JSONObject(pcData) else null
                    }
                    // SettingsTransformV3 computes the label from maxAgeSeconds and that data. A
                    // result that fails a_2.p hides the retention block.
                    val description = SettingsTransformV3.getDataRetentionConsentLabel(maxAgeSeconds, preferenceCenterData)
                    val dataRetentionDetailLayout = holder.n
                    if (!a_2.p(description)) {
                        dataRetentionDetailLayout.visibility = View.VISIBLE
                        holder.d.text = dataRetentionHeaderLabel
                        holder.i.text = description
                    } else {
                        dataRetentionDetailLayout.visibility = View.GONE
                    }

                    // Text view color set to UI setting
                    holder.f.setTextColor(Color.parseColor(headingColor))
                    holder.b.setTextColor(Color.parseColor(headingColor))
                    holder.e.setTextColor(Color.parseColor(headingColor))
                    holder.d.setTextColor(Color.parseColor(headingColor))
                    holder.c.setTextColor(Color.parseColor(headingColor))
                    holder.g.setTextColor(Color.parseColor(headingColor))
                    holder.j.setTextColor(Color.parseColor(headingColor))
                    holder.i.setTextColor(Color.parseColor(headingColor))
                    holder.h.setTextColor(Color.parseColor(headingColor))
                    holder.itemView.setOnKeyListener(b_2(this, holder, 5))
                } catch (e: JSONException) {
                    // Only JSONException is caught in this branch, so an exception of any other
                    // type raised while the row is bound is not handled here.
                    Q_2.v("exception thrown while populating disclosure items, err : ", e, "OneTrust")
                }
            }

            4 -> {
                holder as x_2
                // Domain rows use the same key-as-JSON rule as view type 3 but only show the
                // domain and use blocks.
                val vendorNamesArray = (source as JSONObject).names() ?: return
                val vendorsList = vendorNamesArray.optString(position)
                try {
                    val vendorObjectJsonObject = JSONObject(vendorsList)
                    val vendorListLabels = e_2.a()

                    a0_2.o(holder.itemView, g_2(3))
                    // An empty vendor object skips both blocks and leaves their visibility as the
                    // holder had it.
                    if (!JsonChecks.isEmptyObject(vendorObjectJsonObject)) {
                        // The domain block is shown when the key exists and its value passes
                        // a_2.p. The label text is only replaced when label u also passes;
                        // otherwise the layout's text stays.
                        if (vendorObjectJsonObject.has("domain") &&
                            !a_2.p(vendorObjectJsonObject.optString("domain"))
                        ) {
                            holder.b.visibility = View.VISIBLE
                            holder.c.visibility = View.VISIBLE
                            val domainUsedLabel = vendorListLabels.u
                            if (!a_2.p(domainUsedLabel)) holder.b.text = domainUsedLabel

                            holder.b.setTextColor(Color.parseColor((extra as d_2).b as String))

                            val domains = vendorObjectJsonObject.optString("domain")
                            if (!a_2.p(domains)) holder.c.text = domains
                            holder.c.setTextColor(Color.parseColor((extra as d_2).b as String))
                        } else {
                            holder.b.visibility = View.GONE
                            holder.c.visibility = View.GONE
                        }

                        // The use block follows the same rule as the domain block, taking its
                        // label from field x of the e_2.a() labels.
                        if (vendorObjectJsonObject.has("use") &&
                            !a_2.p(vendorObjectJsonObject.optString("use"))
                        ) {
                            holder.d.visibility = View.VISIBLE
                            holder.e.visibility = View.VISIBLE
                            val useLabel = vendorListLabels.x
                            if (!a_2.p(useLabel)) holder.d.text = useLabel

                            holder.d.setTextColor(Color.parseColor((extra as d_2).b as String))

                            val use = vendorObjectJsonObject.optString("use")
                            if (!a_2.p(use)) holder.e.text = use
                            holder.e.setTextColor(Color.parseColor((extra as d_2).b as String))
                        } else {
                            holder.d.visibility = View.GONE
                            holder.e.visibility = View.GONE
                        }
                    }
                    holder.itemView.apply {
                        isFocusable = true
                        setOnKeyListener(b_2(this@MultiTypeAdapter, holder, 6))
                    }
                } catch (e: Exception) {
                    // Every exception is caught here, not only JSON ones, so a failed color parse
                    // in this row is also logged instead of thrown.
                    Q_2.s("Error on populating disclosures, err : ", e, 6, "OneTrust")
                }
            }
        }
    }

    // Whether multi-profile is enabled, read from the CMP or the OTT default user store depending on the SDK mode.
    private fun isMultiProfileEnabled(context: Context): Boolean {
        // The flag lives in a different store in each SDK mode. A missing key reads as the string
        // form of false, which StringChecks.isTrue receives like any stored value.
        val preferenceFile = if (SdkMode.isCmp) {
            PreferenceFile(0, context, ".OT_CMP_DEFAULT_USER")
        } else {
            PreferenceFile(0, context, "OTT_DEFAULT_USER")
        }
        return StringChecks.isTrue(
            preferenceFile.getPreferences().getString("OT_ENABLE_MULTI_PROFILE", false.toString())
        )
    }

    // Preferences of the active profile when multi-profile is enabled, else those of the default user.
    private fun activeProfilePreferences(context: Context): SharedPreferences {
        // Both branches take the active profile id from OT_ACTIVE_PROFILE_ID in this default OTT
        // store. Mode 0 is Context.MODE_PRIVATE.
        val defaultPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
        )
        var cmpProfilePreferences: SharedPreferences? = null
        var profilePreferences: SharedPreferences? = null
        var multiProfile = false
        // In CMP mode the profile store comes from Preferences.a_2 with last argument 0; in the
        // other mode it uses 1. Without multi-profile the default store itself is used. In the
        // other mode isMultiProfileEnabled is read a second time by the else-if.
        if (SdkMode.isCmp && isMultiProfileEnabled(context)) {
            val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
            cmpProfilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, defaultPreferences, profileId, 0
            )
            multiProfile = true
        } else if (isMultiProfileEnabled(context)) {
            val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a_2(
                context, defaultPreferences, profileId, 1
            )
            multiProfile = true
        }
        // openProfileEditors runs on every call, after the profile lookup and before the store is
        // chosen.
        openProfileEditors(context)
        // Example: in CMP mode with multi-profile off, multiProfile stays false, so the default
        // OTT store is returned even in CMP mode.
        val preferences = if (SdkMode.isCmp && multiProfile) {
            cmpProfilePreferences
        } else if (multiProfile) {
            profilePreferences
        } else {
            defaultPreferences
        }
        // bindDisclosure reads OT_IAB_PURPOSES_TRANSLATED and OTT_PC_DATA from the store returned
        // here.
        return preferences!!
    }

    // Opens editors on the CMP default user store and on the active profile store.
    private fun openProfileEditors(context: Context) {
        // Both branches read OT_ACTIVE_PROFILE_ID from the CMP default store, while
        // activeProfilePreferences reads it from the OTT default store.
        val cmpPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + ".OT_CMP_DEFAULT_USER", 0
        )
        if (SdkMode.isCmp && isMultiProfileEnabled(context)) {
            val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.c(3, "OTCMP", "activeprofileId = $profileId")
            val profiles = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            // The profile key from profiles.o goes into the file name, and when it is null,
            // profiles.n() supplies the name. CMP files use the OT_CMP_USER. prefix and the other
            // mode uses OTT_USER_.
            val profileKey = profiles.o(profileId)
            val profilePreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OT_CMP_USER." + (profileKey ?: profiles.n()), 0
            )
            cmpPreferences.edit()
            profilePreferences.edit()
        } else if (isMultiProfileEnabled(context)) {
            val profileId = cmpPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profiles = com.lansano.otpublishers.headless.Internal.profile.a_2(context)
            val profileKey = profiles.o(profileId)
            val profilePreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OTT_USER_" + (profileKey ?: profiles.n()), 0
            )
            cmpPreferences.edit()
            profilePreferences.edit()
        }
    }

    /**
     * Styles a TextView from the header style h of the k_2 held in source, and returns without
     * touching the view when source is null. Only the type 5 and 6 bind branches call it; in both,
     * source holds a k_2. The label is only set when it passes a_2.p, so otherwise the view keeps
     * its previous text.
     */
    fun applyTextStyle(textView: TextView, label: String?) {
        when (adapterType) {
            // Type 5 always sets a color. It uses the style's e string when that passes a_2.p, and
            // otherwise PcTextColor from the JSONObject in extra.
            5 -> {
                // Come from OT SDK
                val vendorStyle = source as k_2? ?: return
                val headerStyle = vendorStyle.h as com.lansano.otpublishers.headless.UI.UIProperty.c_2
                if (!a_2.p(label)) textView.text = label

                // Setting text color
                textView.setTextColor(
                    Color.parseColor(
                        if (!a_2.p(headerStyle.e as String?)) headerStyle.e as String
                        else (extra as JSONObject).optString("PcTextColor")
                    )
                )

                // Setting text alignment
                SettingsTransformV3.applyTextAlignment(textView, headerStyle.d as String?)

                // Setting text size
                if (!a_2.p((headerStyle.c as f_2).c)) textView.textSize = (headerStyle.c as f_2).c.toFloat()

                // Setting text font family
                val fontStyle = headerStyle.c as f_2
                // A typeface registered in OTConfiguration under the font family takes priority
                // and returns at once, so the style from field d is not applied to it.
                val fontFamily = fontStyle.e
                if (!a_2.p(fontFamily)) {
                    val otConfiguration = config as OTConfiguration?
                    if (otConfiguration != null) {
                        val typeface = otConfiguration.getOtTypeFaceMap(fontFamily)
                        if (typeface != null) {
                            textView.typeface = typeface
                            return
                        }
                    }
                }

                // Without a registered typeface, the style int from f_2.a is used in one of two
                // ways. When family b passes a_2.p, it builds a typeface with Typeface.create.
                // Otherwise TypefaceStyles applies it to the view's current typeface.
                val fontStyleInt = f_2.a(textView, fontStyle.d)
                if (!a_2.p(fontStyle.b)) {
                    textView.typeface = Typeface.create(fontStyle.b, fontStyleInt)
                } else {
                    TypefaceStyles.applyStyle(textView, fontStyleInt)
                }
            }

            else -> {
                // Type 6 takes this branch. It works like type 5 but has no fallback color, so the
                // view keeps its existing color when e fails a_2.p.
                val vendorStyle = source as k_2? ?: return
                val headerStyle = vendorStyle.h as com.lansano.otpublishers.headless.UI.UIProperty.c_2
                if (!a_2.p(label)) textView.text = label

                // Setting text color
                if (!a_2.p(headerStyle.e as String?))
                    textView.setTextColor(Color.parseColor(headerStyle.e as String))

                // Setting text alignment
                SettingsTransformV3.applyTextAlignment(textView, headerStyle.d as String?)

                // Setting text size
                if (!a_2.p((headerStyle.c as f_2).c)) {
                    val textSize = (headerStyle.c as f_2).c
                    if (textSize != null) {
                        textView.textSize = textSize.toFloat()
                    }
                }

                // Setting text font family
                val fontStyle = headerStyle.c as f_2
                val fontFamily = fontStyle.e
                if (!a_2.p(fontFamily)) {
                    // The typeface lookup needs the OTConfiguration in config; a null config skips
                    // straight to the style-based typeface below.
                    val otConfiguration = config as OTConfiguration?
                    if (otConfiguration != null) {
                        val typeface = otConfiguration.getOtTypeFaceMap(fontFamily)
                        if (typeface != null) {
                            textView.typeface = typeface
                            return
                        }
                    }
                }

                val fontStyleInt = f_2.a(textView, fontStyle.d)
                if (!a_2.p(fontStyle.b)) {
                    textView.typeface = Typeface.create(fontStyle.b, fontStyleInt)
                } else {
                    TypefaceStyles.applyStyle(textView, fontStyleInt)
                }
            }
        }
    }

    // Whether the settings row at this position is shown, based on the player's available commands.
    fun supportsFeature(position: Int): Boolean {
        // config is cast to ImageFetcher, so this method is only usable for type 7.
        val controlView = config as ImageFetcher
        val player = controlView.player

        // With no player, every row is hidden. Position 0 needs command 13, position 1 needs both
        // 30 and 29, and every later position is shown. For example, a player that offers 13 and
        // 30 but not 29 shows rows 0, 2 and beyond and hides row 1.
        if (player != null) {
            when (position) {
                0 -> return player.isCommandAvailable(
                    13
                )

                1 -> return player.isCommandAvailable(30) &&
                    controlView.player.isCommandAvailable(29)
            }

            return true
        }
        return false
    }

    // Override the inbuilt functions available in recyclerView.
    override fun getItemCount(): Int {
        // Each type counts the field that holds its row list. Types 2 and 3 count the groups
        // array, type 4 counts the keys of the object, and type 7 counts the titles.
        return when (adapterType) {
            0 -> (data as List<Banner>).size
            1 -> (source as ArrayList<SettingsLabel>).size
            2 -> (source as JSONArray).length()
            3 -> (source as JSONArray).length()
            4 -> {
                // A null object gives 0 rows.
                val vendors = source as JSONObject?
                if (vendors == null) 0 else vendors.length()
            }
            5 -> {
                // If data is null or not a JSONArray, the cast throws, the error is logged and the
                // list is shown as empty.
                try {
                    (data as JSONArray).length()
                } catch (e: Exception) {
                    OTLogger.c(6, "OneTrust", "Error on populating domains used")
                    0
                }
            }

            6 -> {
                try {
                    (data as JSONArray).length()
                } catch (e: Exception) {
                    OTLogger.c(6, "OneTrust", "Error on populating domains used")
                    0
                }
            }

            else -> (data as Array<String>).size
        }.toInt()
    }

    override fun getItemId(position: Int): Long {
        return when (adapterType) {
            // Type 7 item ids equal positions. Other types use the default, which returns
            // RecyclerView.NO_ID.
            7 -> position.toLong() // Item ID is the position in the array
            else -> super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (adapterType) {
            // Maps each SettingsLabel.type to a view type for onCreateViewHolder: type 1 is the
            // date picker (0), type 3 the text input (1) and type 2 the switch (2). Any other
            // label type gives -1, which onCreateViewHolder has no holder for, so its !! throws.
            1 -> when ((source as ArrayList<SettingsLabel>)[position].type) {
                1 -> 0
                2 -> 2
                3 -> 1
                else -> -1
            }

            // For type 4 the view type is the int stored under the row's key; for example,
            // {"Vendors": 1} makes row 0 a header. A null key list, or a value getInt cannot read,
            // gives 0, which onCreateViewHolder rejects with a RuntimeException.
            4 -> {
                try {
                    // Keys of the object
                    val keys = (source as JSONObject).names()
                    if (keys != null) {
                        // Find the right view type using the object json key
                        return (source as JSONObject).getInt(keys.get(position).toString())
                    }
                } catch (e: Exception) {
                    Q_2.s("error while getting view type ", e, 6, "OneTrust")
                }
                0
            }

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Dispatches on adapterType, then for types 0 and 1 on the selection mode or the view type.
     * The holder cast in each branch must match what onCreateViewHolder built for the same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (adapterType) {
            0 -> {
                val comment: Banner =
                    (data as List<Banner>)[position]

                // The selection mode ordinal picks the row style: 0 is the row with an icon, 1 the
                // plain row. Any other ordinal binds nothing here, and onCreateViewHolder already
                // throws for it.
                val ordinal = (source as SelectionMode).ordinal
                val typefaceProvider = config as TypefaceProvider?
                val optionClickListener = extra as OptionClickListener?
                var color: Int = Color.BLACK

                if (ordinal != 0) {
                    if (ordinal == 1) {
                        holder as CommentViewHolder
                        val vh: CommentViewHolder = holder

                        vh.typefaceProvider = typefaceProvider
                        vh.item = comment
                        // The click listener gets the banner and a last argument of 0 for plain
                        // rows, while icon rows pass 1.
                        holder.itemView.setOnClickListener(
                            ItemClickListener(
                                optionClickListener,
                                comment,
                                0
                            )
                        )

                        // The separator is refreshed from the same typeface provider as the title.
                        vh.separator.a(vh.typefaceProvider)

                        vh.title.text = vh.item.title
                        vh.title.typeface = vh.typefaceProvider.fonts.typeface

                        // Plain rows are black when active and palette color 2 when not.
                        if (!vh.item.active) {
                            color = ColorPalette.getInstance()
                                .getColor(2)
                        }

                        vh.title.setTextColor(color)
                    }
                } else {
                    holder as CommentWithImageViewHolder
                    val cvh: CommentWithImageViewHolder = holder

                    cvh.typefaceProvider = typefaceProvider
                    cvh.item = comment
                    // Setting key attributes
                    cvh.container.contentDescription =
                        comment.title
                    // The container is the click target for icon rows, and the banner title is
                    // also set as its content description.
                    cvh.container.setOnClickListener(
                        ItemClickListener(
                            optionClickListener,
                            comment,
                            1
                        )
                    )

                    cvh.title.text = cvh.item.title
                    cvh.title.typeface = cvh.typefaceProvider.fonts.typeface
                    // Title color for icon rows: inactive rows use palette color 2, and active
                    // rows use the item's color, with 0 meaning black. For example, an active row
                    // with color 0 is black, and an active row with a nonzero color shows that
                    // color.
                    val textColor: Int = if (cvh.item.active) {
                        if (cvh.item.color == 0) {
                            Color.BLACK
                        } else cvh.item.color
                    } else {
                        ColorPalette.getInstance()
                            .getColor(2)
                    }

                    cvh.title.setTextColor(textColor)

                    cvh.separator.a(cvh.typefaceProvider)
                    // The icon tint repeats the same choice through color, which starts as black.
                    // SRC_IN paints every opaque pixel of the icon in that one color.
                    if (cvh.item.active) {
                        if (cvh.item.color != 0) {
                            color = cvh.item.color
                        }
                    } else {
                        color = ColorPalette.getInstance()
                            .getColor(2)
                    }
                    cvh.icon.setColorFilter(
                        color,
                        PorterDuff.Mode.SRC_IN
                    )

                    // The icon resource is set after the filter; the filter belongs to the
                    // ImageView, so it also applies to the new image.
                    cvh.icon.setImageResource(cvh.item.iconRes)
                }
            }

            1 -> {
                // Each settings row gets the adapter's context and typeface provider, along with
                // its own SettingsLabel.
                val setting = (source as ArrayList<SettingsLabel>)[position]
                val context = data as Context?
                val typefaceProvider = config as TypefaceProvider?

                when (holder.itemViewType) {

                    0 -> {
                        holder as DateViewHolder
                        val dateViewHolder: DateViewHolder = holder
                        dateViewHolder.context = context
                        dateViewHolder.setting = setting
                        dateViewHolder.typefaceProvider = typefaceProvider

                        // A new formatter is created on each bind and uses the default locale and
                        // time zone.
                        dateViewHolder.dateFormat = SimpleDateFormat("dd/MM/yyyy")

                        // Setting text colors
                        run {
                            val primaryTextColor: Int = ColorPalette.getInstance()
                                .getColor(2)
                            dateViewHolder.title.setTextColor(primaryTextColor)
                        }
                        dateViewHolder.title.text = dateViewHolder.setting.getTitle()
                        dateViewHolder.title.typeface = dateViewHolder.typefaceProvider.fonts.typeface
                        run {
                            val valueTextColor: Int = ColorPalette.getInstance()
                                .getColor(2)
                            dateViewHolder.value.setTextColor(valueTextColor)
                        }

                        dateViewHolder.value.typeface = dateViewHolder.typefaceProvider.fonts.typeface

                        // Setting value
                        val settingValue = dateViewHolder.setting.value
                        // A stored value of null or "0" shows the localized not-set text. Any
                        // other value is read as epoch milliseconds; for example, "86400000"
                        // formats as 02/01/1970 in a UTC time zone. A non-numeric value is printed
                        // to the log and the view keeps its previous text.
                        if (settingValue != null && settingValue != "0") {
                            try {
                                val date = Date(dateViewHolder.setting.value.toLong())
                                val dateString: String = dateViewHolder.dateFormat.format(date)
                                dateViewHolder.value.text = dateString
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        } else {
                            dateViewHolder.value.text =
                                LocalizationManager.instance.getString(StringKey.commentSettingsClosenot)
                        }

                        // Clicking the row container starts the date action through
                        // MultiActionClickListener with mode 2.
                        val dateClickListener: MultiActionClickListener =
                            MultiActionClickListener(dateViewHolder, 2)
                        dateViewHolder.container.setOnClickListener(dateClickListener)

                        // The callback is replaced on every bind, so it refers to this adapter and
                        // the current holder.
                        dateViewHolder.callback = MultiTaskHelper(15, this, false, holder)
                    }

                    1 -> {
                        holder as EditTextViewHolder
                        val editTextViewHolder: EditTextViewHolder = holder

                        editTextViewHolder.context = context
                        editTextViewHolder.setting = setting
                        editTextViewHolder.typefaceProvider = typefaceProvider

                        // The setting's title is shown as the input hint and its current value as
                        // the text.
                        editTextViewHolder.input.hint = editTextViewHolder.setting.getTitle()

                        // Get and Set current names
                        editTextViewHolder.input.setText(editTextViewHolder.setting.value)

                        // Set fonts and text color
                        editTextViewHolder.input.typeface = editTextViewHolder.typefaceProvider.fonts.typeface
                        // The input text uses palette primary color 2 and the hint uses border
                        // color 2.
                        val primaryTextColor: Int = ColorPalette.getInstance()
                            .getPrimaryColor(2)
                        editTextViewHolder.input.setTextColor(primaryTextColor)

                        val hintColor: Int = ColorPalette.getInstance().getBorderColor(2)

                        editTextViewHolder.input.setHintTextColor(hintColor)

                        // Setting up Click listeners
                        editTextViewHolder.input.setOnEditorActionListener(
                            EditorActionListener(
                                editTextViewHolder,
                                0
                            )
                        )

                        // Like the date row, the text row gets a new callback bound to this
                        // adapter and holder on every bind.
                        editTextViewHolder.callback = m0_2(14, this, false, holder)
                    }

                    2 -> {
                        holder as SwitchViewHolder
                        val switchViewHolder: SwitchViewHolder = holder

                        switchViewHolder.setting = setting
                        switchViewHolder.typefaceProvider = typefaceProvider

                        // Get Current Names
                        val name = switchViewHolder.setting.getTitle()
                        switchViewHolder.label.text = name

                        // Set fonts and text color
                        switchViewHolder.label.typeface = switchViewHolder.typefaceProvider.fonts.typeface
                        // The label color is chosen by ThemeColors from the provider's colors and
                        // the shared palette at index 2.
                        ThemeColors.applyTextColor(
                            switchViewHolder.typefaceProvider.colors,
                            ColorPalette.getInstance(),
                            2,
                            switchViewHolder.label
                        )

                        // Get Current Values
                        val note = switchViewHolder.setting.value == "true"
                        // Only the exact string "true" checks the toggle; any other value,
                        // including null, leaves it off.
                        switchViewHolder.toggle.isChecked = note

                        // Setting up Click listeners
                        switchViewHolder.toggle.setOnCheckedChangeListener(
                            SwitchChangeListener(
                                switchViewHolder
                            )
                        )

                        // A ColorStateList uses the first state set that matches, so the unchecked
                        // entry comes first and the checked entry second.
                        val states = arrayOf<IntArray>(
                            intArrayOf(-android.R.attr.state_checked), // unchecked
                            intArrayOf(android.R.attr.state_checked) // checked
                        )

                        // The thumb is gray when off and black when on; the track stays gray in
                        // both states.
                        val thumbColors = intArrayOf(
                            Color.GRAY,
                            Color.BLACK
                        )

                        val trackColors = intArrayOf(
                            Color.GRAY,
                            Color.GRAY
                        )

                        switchViewHolder.toggle.getThumbDrawable()
                            .setTintList(ColorStateList(states, thumbColors))

                        switchViewHolder.toggle.getTrackDrawable()
                            .setTintList(ColorStateList(states, trackColors))

                        // The switch row's callback is a TaggedDispatcher bound to this adapter
                        // and holder.
                        switchViewHolder.callback = TaggedDispatcher(14, this, false, holder)
                    }
                }
            }

            2 -> {
                holder as q_2
                val textColor = extra as String?
                holder.setIsRecyclable(false)
                val vendorSubHeading: TextView =
                    holder.b
                val vendorSubHeaderCheckbox: CheckBox =
                    holder.c
                val boundaryLayout = holder.d

                try {
                    val getPreference: c_2 =
                        c_2.h()
                    val jsonObject: JSONObject =
                        (source as JSONArray).getJSONObject(holder.adapterPosition)
                    vendorSubHeading.text = jsonObject.optString("GroupName")
                    val groupId = jsonObject.optString("CustomGroupId", "")

                    // Checkbox selection handling
                    var isPurposeFound = false
                    // Selection is a linear scan of config, with each entry trimmed of leading and
                    // trailing characters up to the space character; entries must be strings. For
                    // example, an entry "  G1 " checks the box for group id G1.
                    for (i in 0 until (config as ArrayList<*>).size) {
                        if (((config as ArrayList<*>)[i] as String).trim { it <= ' ' } == groupId) {
                            isPurposeFound = true
                            break
                        }
                    }
                    vendorSubHeaderCheckbox.isChecked = isPurposeFound

                    // Apply UI settings
                    val backgroundColor = getPreference.a()
                    boundaryLayout.setBackgroundColor(
                        Color.parseColor(
                            backgroundColor
                        )
                    )
                    // The group name and the checkbox both use the text color from extra; a null
                    // or unparsable color throws outside the JSONException catch.
                    vendorSubHeading.setTextColor(Color.parseColor(textColor))
                    tintCheckBox(
                        vendorSubHeaderCheckbox, Color.parseColor(textColor)
                    )

                    // Handle focus change and UI update
                    boundaryLayout.onFocusChangeListener =
                        com.lansano.otpublishers.headless.UI.TVUI.adapter.g_2(
                            this,
                            holder,
                            getPreference,
                            backgroundColor,
                            1
                        )

                    // Keys and accessibility on the row are handled by helpers that only get the
                    // holder and a per-type argument, 0 and 1 here.
                    boundaryLayout.setOnKeyListener(o_2(holder, 0))

                    boundaryLayout.setAccessibilityDelegate(
                        com.google.android.gms.cast.framework.media.widget.e_2(holder, 1)
                    )

                    // Handle checkbox changes
                    vendorSubHeaderCheckbox.setOnCheckedChangeListener(
                        p_2(
                            this,
                            holder,
                            groupId,
                            0
                        )
                    )
                } catch (e: JSONException) {
                    // A JSON failure is logged, and the views after the failing step are left
                    // unset, including the listeners.
                    Q_2.u("error while parsing ", e, 6, "OneTrust")
                }

            }

            3 -> {
                holder as u_2
                val textColor = extra as String?
                var isPurposeFound = false
                holder.setIsRecyclable(false)
                val vendorSubHeading =
                    holder.b
                val vendorSubHeaderCheckbox =
                    holder.c
                val boundaryLayout = holder.d
                try {
                    val getPreference: c_2 =
                        c_2.h()
                    val jsonObject =
                        (source as JSONArray).getJSONObject(holder.adapterPosition)
                    // GroupName uses getString here, so a missing name throws and skips the rest
                    // of the row, while type 2 shows an empty name.
                    vendorSubHeading.text = jsonObject.getString("GroupName")
                    val groupId = jsonObject.optString("CustomGroupId", "")
                    OTLogger.c(
                        4,
                        "OneTrust",
                        "Purposes to pass on apply filters : " + (config as HashMap<*, *>?)
                    )
                    if ((config as HashMap<*, *>?) != null) {
                        OTLogger.c(
                            4,
                            "OneTrust",
                            "Purposes to pass on apply filters : " + (config as HashMap<*, *>?)
                        )
                        // The group counts as selected when its id is a key of the map; the values
                        // are not read.
                        isPurposeFound = (config as HashMap<Any?, Any?>).containsKey(groupId)
                    }
                    vendorSubHeaderCheckbox.isChecked = isPurposeFound
                    val backgroundColor = getPreference.a()
                    boundaryLayout.setBackgroundColor(
                        Color.parseColor(
                            backgroundColor
                        )
                    )
                    vendorSubHeading.setTextColor(Color.parseColor(textColor))
                    // Focus handling for this type passes mode 2, and the key and accessibility
                    // helpers pass 1 and 2.
                    tintCheckBoxAlt(
                        vendorSubHeaderCheckbox,
                        Color.parseColor(textColor)
                    )
                    boundaryLayout.onFocusChangeListener =
                        com.lansano.otpublishers.headless.UI.TVUI.adapter.g_2(
                            this,
                            holder,
                            getPreference,
                            backgroundColor,
                            2
                        )

                    boundaryLayout.setOnKeyListener(o_2(holder, 1))

                    boundaryLayout.setAccessibilityDelegate(
                        com.google.android.gms.cast.framework.media.widget.e_2(holder, 2)
                    )
                    // Type is read with getString, so a missing key throws before the checkbox
                    // listener is attached.
                    val itemType = jsonObject.getString("Type")
                    vendorSubHeaderCheckbox.setOnCheckedChangeListener(
                        t_2(
                            this,
                            holder,
                            groupId,
                            itemType,
                            0
                        )
                    )

                } catch (e: JSONException) {
                    Q_2.u("error while parsing ", e, 6, "OneTrust")
                }
            }

            4 -> {
                bindDisclosure(holder, position)
            }

            5 -> {
                holder as K_2
                try {
                    // The entry is read at holder.adapterPosition, and a non-object entry throws
                    // JSONException, which is caught below.
                    val vendorObjectJsonObject: JSONObject = (data as JSONArray).getJSONObject(holder.adapterPosition)
                    // A null extra returns before any view of the row is bound.
                    val domainUsedValue = extra as JSONObject?
                        ?: return

                    // The domain and use blocks are each shown only when the key exists and its
                    // value passes a_2.p. Both label and value go through applyTextStyle, which
                    // also sets the text. The labels come from PCenterVendorListStorageDomain and
                    // PCVLSUse in extra.
                    if (!JsonChecks.isEmptyObject(vendorObjectJsonObject)) {
                        if (vendorObjectJsonObject.has("domain") &&
                            !a_2.p(vendorObjectJsonObject.optString("domain"))
                        ) {
                            holder.b.visibility = View.VISIBLE
                            holder.c.visibility = View.VISIBLE
                            applyTextStyle(
                                holder.b,
                                domainUsedValue.optString("PCenterVendorListStorageDomain")
                            )
                            applyTextStyle(
                                holder.c,
                                vendorObjectJsonObject.optString("domain"),
                            )
                        } else {
                            holder.b.visibility = View.GONE
                            holder.c.visibility = View.GONE
                        }

                        if (vendorObjectJsonObject.has("use") &&
                            !a_2.p(vendorObjectJsonObject.optString("use"))
                        ) {
                            holder.d.visibility = View.VISIBLE
                            holder.e.visibility = View.VISIBLE
                            applyTextStyle(holder.d, domainUsedValue.optString("PCVLSUse"))
                            applyTextStyle(
                                holder.e,
                                vendorObjectJsonObject.optString("use"),
                            )
                        } else {
                            holder.d.visibility = View.GONE
                            holder.e.visibility = View.GONE
                        }
                    }
                } catch (e: JSONException) {
                    Q_2.u("Error on populating disclosures, err : ", e, 6, "OneTrust")
                }
            }

            6 -> {
                holder as com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.k_2
                try {
                    val vendorObjectJsonObject: JSONObject = (data as JSONArray).getJSONObject(holder.adapterPosition)
                    val domainUsedValue = extra as com.lansano.otpublishers.headless.cmp.ui.datamodels.c_2?
                        ?: return

                    // The layout and rules are the same as type 5, but the labels come from fields
                    // r and y of the c_2 object in extra. applyTextStyle takes its else branch
                    // here, which has no fallback color.
                    if (!JsonChecks.isEmptyObject(vendorObjectJsonObject)) {
                        if (vendorObjectJsonObject.has("domain") &&
                            !a_2.p(vendorObjectJsonObject.optString("domain"))
                        ) {
                            holder.b.visibility = View.VISIBLE
                            holder.c.visibility = View.VISIBLE
                            applyTextStyle(
                                holder.b,
                                domainUsedValue.r,
                            )
                            applyTextStyle(
                                holder.c,
                                vendorObjectJsonObject.optString("domain"),
                            )
                        } else {
                            holder.b.visibility = View.GONE
                            holder.c.visibility = View.GONE
                        }

                        if (vendorObjectJsonObject.has("use") &&
                            !a_2.p(vendorObjectJsonObject.optString("use"))
                        ) {
                            holder.d.visibility = View.VISIBLE
                            holder.e.visibility = View.VISIBLE
                            applyTextStyle(holder.d, domainUsedValue.y)
                            applyTextStyle(
                                holder.e,
                                vendorObjectJsonObject.optString("use"),
                            )
                        } else {
                            holder.d.visibility = View.GONE
                            holder.e.visibility = View.GONE
                        }
                    }
                } catch (e: JSONException) {
                    // Unlike the other branches, only the exception message is passed to the log
                    // call.
                    Q_2.t("Error on populating disclosures, err : ", e.message, "OneTrust")
                }
            }

            else -> {
                holder as PlaybackProgress
                // Hidden rows keep their place in the count but get zero-size layout params. Shown
                // rows get MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
                if (this.supportsFeature(position)) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                } else {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }

                // Titles, secondary texts and icons are parallel arrays indexed by the same
                // position.
                holder.mainTextView.text = (data as Array<String>)[position]
                val secondary: String? = (source as Array<String?>)[position]
                val secondaryView: TextView = holder.subTextView
                // A null secondary text hides the sub text view, and a null icon hides the icon
                // view.
                if (secondary == null) {
                    secondaryView.visibility = View.GONE
                } else {
                    secondaryView.text = secondary
                }

                val icon: Drawable? = (extra as Array<Drawable?>)[position]

                val iconView = holder.iconView
                if (icon == null) {
                    iconView.visibility = View.GONE
                } else {
                    iconView.setImageDrawable(icon)
                }

            }
        }
    }

    /**
     * Builds one holder per adapterType and view type. Each holder class must match the cast in
     * the same branch of onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (adapterType) {
            1 -> {
                // View types come from getItemViewType: 0 is the date row, 1 the text input and 2
                // the switch. Anything else reaches the null branch and fails the !! check.
                return when (viewType) {
                    0 -> {
                        val view: View = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_setting_date_picker, parent, false)
                        val vh = DateViewHolder(view)
                        // Views are looked up once here and stored in the holder fields that
                        // binding reads.
                        vh.container = view.findViewById(R.id.tvTitle)
                        vh.title = view.findViewById(R.id.tvDate)

                        vh.value = view.findViewById(R.id.tvSubtitle)
                        vh
                    }
                    1 -> {
                        val view: View = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_setting_text_input, parent, false)
                        val vh = EditTextViewHolder(view)
                        vh.input = view.findViewById(R.id.input)

                        vh
                    }
                    2 -> {

                        val view: View = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_setting_switch, parent, false)
                        val vh = SwitchViewHolder(view)
                        vh.label = view.findViewById(R.id.tvEnableLabel)
                        vh.toggle = view.findViewById(R.id.sbEnable)

                        vh
                    }
                    else -> null
                }!!


            }
            0 -> {
                // Ordinal 1 builds the plain row and 0 the row with an icon; other ordinals fail
                // the !! check.
                return when ((source as SelectionMode).ordinal) {
                    1 -> {
                        val view: View = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_comment, parent, false)
                        val viewHolder = CommentViewHolder(view)

                        viewHolder.separator = view.findViewById(R.id.disclosureImageView)

                        viewHolder.title = view.findViewById(R.id.disclosureTextView)

                        viewHolder
                    }

                    0 -> {

                        val view: View = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_comment_with_image, parent, false)
                        val viewHolder = CommentWithImageViewHolder(view)
                        viewHolder.container = view.findViewById(2131363373)
                        viewHolder.title = view.findViewById(2131363376)
                        viewHolder.icon = view.findViewById(R.id.disclosureImageCheck)

                        viewHolder.separator = view.findViewById(R.id.disclosureImageView)

                        viewHolder
                    }

                    else -> {
                        null
                    }
                }!!


            }

            // Types 2 and 3 inflate the same group_v2 layout into different holder classes.
            2 -> {
                q_2(
                    androidx.compose.material.a_2.j(
                        parent,
                        R.layout.group_v2,
                        parent,
                        false
                    )
                )
            }

            3 -> {
                u_2(
                    androidx.compose.material.a_2.j(
                        parent,
                        R.layout.group_v2,
                        parent,
                        false
                    )
                )
            }

            4 -> {
                // View types 1 to 5 each pick a layout, and 2 and 5 share holder y with different
                // layouts. Any other value, including the 0 that getItemViewType returns when its
                // lookup fails, throws.
                return when (viewType) {
                    1 -> z(
                        androidx.compose.material.a_2.j(
                            parent,
                            R.layout.cusom_pcdetail_item_header,
                            parent,
                            false
                        )
                    )

                    2 -> y(
                        androidx.compose.material.a_2.j(
                            parent,
                            R.layout.custom_pc_items_leftpan_header,
                            parent,
                            false
                        )
                    )

                    3 -> w_2(
                        androidx.compose.material.a_2.j(
                            parent,
                            R.layout.custom_pc_item_li_purpose_group_name,
                            parent,
                            false
                        )
                    )

                    4 -> x_2(
                        androidx.compose.material.a_2.j(
                            parent,
                            R.layout.ot_subgroup_headers,
                            parent,
                            false
                        )
                    )

                    5 -> y(
                        androidx.compose.material.a_2.j(
                            parent,
                            R.layout.header_items,
                            parent,
                            false
                        )
                    )

                    else -> {
                        throw RuntimeException("Invalid view type found")
                    }
                }

            }

            // Type 5 wraps vendor_list_item in holder K_2, whose b to e views are bound in
            // onBindViewHolder.
            5 -> {
                K_2(
                    androidx.compose.material.a_2.j(
                        parent,
                        R.layout.vendor_list_item,
                        parent,
                        false
                    )
                )
            }

            // Type 6 inflates the same vendor_list_item layout but into its own holder class.
            6 -> {
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.k_2(
                    Q_2.g(
                        parent,
                        R.layout.vendor_list_item,
                        parent,
                        false,
                        "inflate(...)"
                    )
                )
            }

            else -> {
                // Inflate the row with the control view's context
                val view: View = LayoutInflater.from((config as ImageFetcher).context)
                    .inflate(R.layout.action_sheet_row, parent, false)

                // The holder is given the ImageFetcher along with the inflated row view.
                return PlaybackProgress((config as ImageFetcher), view)
            }
        }

    }
}
