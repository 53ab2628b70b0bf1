/*
 * Gathers device, network and input helpers for authentication. It derives a country code, a
 * hashed device fingerprint and a Base64 JSON device description from system services and Build,
 * checks JWT expiry, and validates email and mobile input. Network type comes from the active
 * network's transports, and device identifiers start from Settings.Secure.ANDROID_ID. The
 * functions keep no state and read only the Context passed in.
 */
package com.talrebex.vlauthentication.presentation.authUtils

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import com.talrebex.vlauthentication.extension.getSha256Hash
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

object CommonUtils {
    /**
     * Uses the network country ISO from TelephonyManager rather than the locale; a null or empty
     * value falls back to "US", and e.g. "in" is returned as "IN".
     */
    fun getCountryCodeFromLocale(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val level =  telephonyManager.networkCountryIso
        val code =  if(!level.isNullOrEmpty()) level else "US"
        return code.uppercase(Locale.getDefault())
    }
    /**
     * Hashes ANDROID_ID with getSha256Hash, Base64-encodes the hash string's UTF-8 bytes without
     * line wraps and prefixes "fingerprint "; a null id or hash yields "".
     */
    fun getDeviceFingerPrint(context: Context): String {
       val deviceId = getDeviceId(context)
        val sha256Hash = deviceId?.let { getSha256Hash(it) }
        return if (deviceId != null && sha256Hash != null) {
            "fingerprint ${encodeToBase64(sha256Hash, Base64.NO_WRAP)}"
        } else {
            "" // Handle a missing device id or hash
        }

    }
    /**
     * e.g. "ab" encodes to "YWI=" with NO_WRAP.
     */
    fun encodeToBase64(originalData: String, flag:Int= Base64.NO_WRAP):String{
       return Base64.encodeToString(originalData.toByteArray(Charsets.UTF_8), flag)
    }
    /**
     * Trims the text first so surrounding spaces don't fail the check; isEmail picks email rules
     * or mobile rules.
     */
    fun getValidButton(isEmail: Boolean, emailOrMobileText: String?): Boolean {

       return if (isEmail) {
            isEmailValid(emailOrMobileText?.trim())
        } else {
            isValidMobile(emailOrMobileText?.trim())
        }
    }
    // Reads the exp claim of the token payload; missing or unreadable tokens count as expired.
     @JvmStatic
     fun isTokenExpired(token: String?): Boolean {
        var jsonObject: JSONObject
        var jsonObjectPayload: JSONObject

        // Only tokens containing a dot are parsed; a non-empty token with no dot is reported as
        // not expired.
        if (token != null && token.isEmpty().not()) {
            try {
                if (token.contains(".")) {

                    // Splits on literal dots into header, payload and signature; a missing part
                    // decodes from "" to empty text, which makes JSONObject throw.
                    val tokenParts =
                        token.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    jsonObject = JSONObject(getJson(tokenParts.getOrElse(0) { "" }))
                    jsonObjectPayload = JSONObject(getJson(tokenParts.getOrElse(1) { "" }))

                    val payload = jsonObjectPayload
                    // exp is in seconds since the epoch, so the clock is divided by 1000 first;
                    // e.g. exp 1000 against now 1001 is expired, while equal values are not.
                    val exp = payload.getLong("exp")
                    val currentTime =  System.currentTimeMillis() / 1000

                    return exp < currentTime
                }
                else
                    return false
            } catch (e: JSONException) {
                // Any JSON error, including a missing exp claim, leaves the try and ends at the
                // final return true.
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return true
            }
        }

        return true
    }
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    private fun getJson( strEncoded: String): String {
        // Decodes URL-safe Base64 as used in JWT segments; invalid input is logged and leaves an
        // empty array, which gives an empty string.
        var decodedBytes = ByteArray(0)
        try {
            decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        // Android's default charset is UTF-8, so the payload is read as UTF-8 text.
        val charset = Charset.defaultCharset()
        return String(decodedBytes, charset)
    }
    // Base64 encoded JSON describing the device and its connection.
    @JvmStatic
    fun getXDeviceInfo(context: Context, requestorID: String): String {
        val jsonObject = JSONObject()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // "MOBILE" stays when no capabilities are returned; otherwise the first matching transport
        // wins in the order listed, so Wi-Fi over a VPN reports "WIFI".
        var connectivityType = "MOBILE"
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            connectivityType = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "BLUETOOTH"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
                else -> "notAccessible"
            }
        }

        // A JSONException is swallowed, so fields added before it remain and the object is still
        // encoded.
        try {
            val deviceType = if (isTabletDevice(context)) "Tablet" else "MobilePhone"
            jsonObject.put("primaryHardwareType", deviceType as Any)
            jsonObject.put("model", Build.MODEL)
            jsonObject.put("vendor", Build.BRAND)
            jsonObject.put("manufacturer", Build.MANUFACTURER)
            jsonObject.put("version",  Build.DEVICE)
            jsonObject.put("osName", "Android")
            jsonObject.put("osVersion", Build.VERSION.RELEASE)
            jsonObject.put("connectionType", connectivityType)
            jsonObject.put("applicationId", getAppName(context))
            jsonObject.put("appVersion", getAppVersion(context))
        } catch (e: JSONException) {
            // not interested in this
        }
        // Kotlin's toByteArray uses UTF-8, and NO_WRAP keeps the output on one line.
        val encodeToString = Base64.encodeToString(jsonObject.toString().toByteArray(), Base64.NO_WRAP)
        return encodeToString
    }
    // Base64 encoded JSON describing the device and its connection.
    fun getXDeviceInfo(context: Context): String {
        // Builds the same JSON fields in the same order as the two-argument overload, with the
        // same network fallback.
        val jsonObject = JSONObject()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var connectivityType = "MOBILE"
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            connectivityType = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "BLUETOOTH"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN"
                else -> "notAccessible"
            }
        }

        try {
            val deviceType = if (isTabletDevice(context)) "Tablet" else "MobilePhone"
            jsonObject.put("primaryHardwareType", deviceType as Any)
            jsonObject.put("model", Build.MODEL)
            jsonObject.put("vendor", Build.BRAND)
            jsonObject.put("manufacturer", Build.MANUFACTURER)
            jsonObject.put("version",  Build.DEVICE)
            jsonObject.put("osName", "Android")
            jsonObject.put("osVersion", Build.VERSION.RELEASE)
            jsonObject.put("connectionType", connectivityType)
            jsonObject.put("applicationId", getAppName(context))
            jsonObject.put("appVersion", getAppVersion(context))
        } catch (e: JSONException) {
            // not interested in this
        }
        val encodeToString = Base64.encodeToString(jsonObject.toString().toByteArray(), Base64.NO_WRAP)
        return encodeToString
    }
    /**
     * Same naming rule as AuthCommonUtils.getDeviceName, recomputed from Build on each read.
     */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.lowercase(Locale.getDefault())
                    .startsWith(manufacturer.lowercase(Locale.getDefault()))
            ) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

    /**
     * e.g. "abc" gives "Abc"; text already starting in upper case is returned as is.
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    /**
     * Masks out the size bits of screenLayout; sizes LARGE and XLARGE count as tablet, NORMAL and
     * SMALL do not.
     */
    fun isTabletDevice(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isTabletLandscape(configuration: Configuration, context: Context): Boolean {
        // Orientation comes from the passed configuration, but screen size from the context's
        // current resources.
        return isTabletDevice(context) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun isTv(context: Context): Boolean {
        // The nullable cast lets a missing UI mode service give false instead of throwing.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun isEmailValid(email: String?): Boolean {
        // Null or empty input fails before the pattern runs, so the matcher is never given null.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
    fun isValidNumber(toCheck: String?): Boolean {
       // Accepts any text toLongOrNull parses, including a sign such as "-5"; blanks and values
       // beyond the Long range give false.
       return toCheck?.let { it.toLongOrNull() } != null
    }

    fun isValidMobile(phone: String?): Boolean {
        // Rejects only text made entirely of letters; anything else of 5 to 15 characters passes,
        // e.g. "12345" and "12ab3" pass while "abcde" fails.
        return if (phone.isNullOrEmpty() || Pattern.matches("[a-zA-Z]+", phone)) {
            false
        } else {
            phone.length in 5..15
        }
    }
    private fun getAppName(context: Context): String?{
        // Falls back to "" if the label can't be loaded, so the JSON field gets a string either
        // way.
        return try {
            context.applicationInfo.loadLabel(context.packageManager).toString()
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }
    private  fun getAppVersion(context: Context):String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName is sent as "".
            packageInfo.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }
    @SuppressLint("HardwareIds")
    fun getAlphanumericDeviceId(context: Context): String? {
        val deviceId = getDeviceId(context)
        // Removes every character outside A-Z, a-z and 0-9, e.g. "ab-12" gives "ab12"; a null id
        // stays null.
        return deviceId?.let {
            val pattern = Pattern.compile("[^A-Za-z0-9]")
            pattern.matcher(it).replaceAll("")
        }
    }
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String? {
        // Settings.Secure.getString can return null, which the callers here treat as a missing id.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

}
