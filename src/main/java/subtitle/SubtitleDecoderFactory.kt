/*
 * Implements several interfaces in one class. The only state is the variant number given at
 * construction, and it steers the methods that branch on it. For subtitle formats, f accepts nine
 * MIME types, g builds a different object for each of those nine, and l maps each of them to 1 or
 * 2. g and l throw IllegalArgumentException for any other type, so checking f first avoids that
 * exception. The session and key methods throw, o trims long stack traces, k tests a range that
 * depends on the variant, and r0 may hand on a USER_MUTED intent. The companion holds JSON, date
 * and fragment helpers that use no instance state.
 */
package subtitle

import E1.z
import Kp.S_2
import Kp.e_2
import Kp.h_2
import Lj.AppContext2
import a1.t_2
import android.content.Intent
import android.media.MediaDrmException
import androidx.lifecycle.r0_2
import b2.j_2
import b2.l_2
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.z0_2
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.fragment.G
import j6.c_2
import m1.p_2
import m1.q_2
import m1.r_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

public class SubtitleDecoderFactory(public val variant: Int) :
  h_2<Any?>, Z9.a_2, Q0.b_2, j_2, f6.h_2, r_2, ml.a_2 {

  /**
   * The owner argument is dropped, and only variant is kept.
   */
  public constructor(owner: Any?, variant: Int) : this(variant)

  public override fun A(call: e_2<Any?>, t: Throwable): Unit {
    when (this@SubtitleDecoderFactory.variant) {
      2, 4, 5, 21, 22 -> {
        t.localizedMessage
        return
      }

      else -> {
        t.localizedMessage
        return
      }
    }
  }

  public override fun a(sessionId: ByteArray): Map<Any?, Any?> {
    throw IllegalStateException()
  }

  public override fun b(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest): Unit {
  }

  public override fun c(): q_2 {
    throw IllegalStateException()
  }

  @Throws(MediaDrmException::class)
  public override fun d(): ByteArray {
    // Opening a session always fails with this checked exception, which @Throws declares to Java
    // callers.
    throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
  }

  public override fun e(sessionId: ByteArray, keySetId: ByteArray): Unit {
    throw IllegalStateException()
  }

  public override fun f(format: t_2): Boolean {
    val mimeType = format.n
    // Matching is exact and case-sensitive. A null MIME type fails every == test and returns false
    // instead of throwing.
    return mimeType == "text/x-ssa" || mimeType == "text/vtt" ||
        mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" ||
        mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" ||
        mimeType == "application/vobsub" || mimeType == "application/dvbsubs" ||
        mimeType == "application/ttml+xml"
  }

  public override fun g(format: t_2): l_2 {
    val mimeType = format.n
    // A null MIME type skips the when and goes straight to the throw below.
    if (mimeType != null) {
      // Only the dvbsubs, tx3g, ssa and vobsub branches use initializationData. The others take a
      // constant or no argument.
      val initializationData = format.q
      when (mimeType) {
        "application/dvbsubs" -> return d2.h_2(initializationData)
        "application/pgs" -> return z0_2(9)
        "application/x-mp4-vtt" -> return z(1)
        "text/vtt" -> return com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2(10)
        "application/x-quicktime-tx3g" -> return i2.a_2(initializationData)
        "text/x-ssa" -> return f2.a_2(initializationData)
        "application/vobsub" -> return z0_2(initializationData)
        "application/x-subrip" -> return g2.a_2()
        "application/ttml+xml" -> return h2.e_2()
        else -> {
        }
      }
    }
    // Reached for null and for every type outside the nine handled above.
    throw IllegalArgumentException(androidx.compose.material.a_2.C("Unsupported MIME type: ", mimeType))
  }

  public override fun i(response: ByteArray): Unit {
    throw IllegalStateException()
  }

  public override fun j(): Int {
    // Returns 1 whatever the variant.
    return 1
  }

  public override fun k(value: Long): Boolean {
    when (this@SubtitleDecoderFactory.variant) {
      // Variant 26 accepts 914400 and rejects 1051200. Variant 27 accepts -2519 through -1440,
      // both ends included. Variant 28 accepts -914399 through -655200, both ends included. Any
      // other variant accepts 1440 through 2519, so 2519 gives true and 2520 gives false.
      26 -> return 914400L <= value && value < 1051200L
      27 -> return value <= -1440L && value >= -2519L
      28 -> return value <= -655200L && value >= -914399L
      else -> return 1440L <= value && value < 2520L
    }
  }

  /**
   * Returns 2 for dvbsubs, pgs, x-mp4-vtt, tx3g and vobsub. Returns 1 for vtt, ssa, subrip and
   * ttml.
   */
  public override fun l(format: t_2): Int {
    val mimeType = format.n
    if (mimeType != null) {
      when (mimeType) {
        "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
        "text/vtt" -> return 1
        "application/x-quicktime-tx3g" -> return 2
        "text/x-ssa" -> return 1
        "application/vobsub" -> return 2
        "application/x-subrip", "application/ttml+xml" -> return 1
        else -> {
        }
      }
    }
    throw IllegalArgumentException(androidx.compose.material.a_2.C("Unsupported MIME type: ", mimeType))
  }

  public override fun m(listener: c_2): Unit {
  }

  public override fun n(sessionId: ByteArray): g1.a_2 {
    throw IllegalStateException()
  }

  // Keeps the first and last 512 frames of stack traces longer than 1024 frames.
  public override fun o(elements: Array<StackTraceElement>): Array<StackTraceElement?> {
    // An array of exactly 1024 frames is not trimmed.
    if (elements.size <= 1024) {
      // This is only a cast, so the caller gets back the same array instance.
      return elements as Array<StackTraceElement?>
    }
    val trimmed = arrayOfNulls<StackTraceElement>(1024)
    System.arraycopy(elements, 0, trimmed, 0, 512)
    // For example, 3000 frames keep indices 0–511 in slots 0–511 and indices 2488–2999 in slots
    // 512–1023.
    System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
    return trimmed
  }

  public override fun p(sessionId: ByteArray): Unit {
  }

  public override fun q(scope: ByteArray, response: ByteArray): ByteArray {
    throw IllegalStateException()
  }

  public override fun r(
      scope: ByteArray,
      schemeDatas: List<Any?>?,
      keyType: Int,
      optionalParameters: HashMap<Any?, Any?>?): p_2 {
    throw IllegalStateException()
  }

  public override fun r0(call: e_2<Any?>, response: S_2<Any?>): Unit {
    when (this@SubtitleDecoderFactory.variant) {
      2, 4, 5, 21, 22 -> {
        val body = response.b as Void?
        return
      }

      else -> {
        // The intent goes out only when response.a.p is true and the body is non-null. Otherwise
        // nothing happens.
        if (response.a.p && response.b != null) {
          val intent = Intent("USER_MUTED")
          W0.c_2.a(AppContext2.instance).c(intent)
        }
        return
      }
    }
  }

  public override fun release(): Unit {
  }

  public override fun s(scheme: String, sessionId: ByteArray): Boolean {
    throw IllegalStateException()
  }

  public override fun toString(): String {
    when (this@SubtitleDecoderFactory.variant) {
      7 -> {
        // For example, a hash code of 255 gives "CreationExtras.Key@ff<r0_2>".
        val hashCode = this.hashCode().toString(16)
        return "CreationExtras.Key@" + hashCode + "<" + r0_2::class.simpleName + ">"
      }

      else -> return super.toString()
    }
  }

  public companion object {
    @JvmStatic
    public fun createVendorListFragment(
        filterType: com.lansano.otpublishers.headless.Internal.Event.a_2?,
        config: OTConfiguration?): G {
      // The arguments bundle carries only the fragment tag. filterType and config are set directly
      // on the fragment's fields, and either of them may be null.
      val args = i3.a_2.f(Pair("FRAGMENT_TAG", "OT_VENDOR_LIST"))
      val fragmentVendors = G()
      fragmentVendors.setArguments(args)
      fragmentVendors.e = filterType
      fragmentVendors.f = config
      return fragmentVendors
    }

    @JvmStatic
    public fun getJsonObject(key: String, jsonObject: JSONObject): JSONObject? {
      try {
        // Returns null when the key is missing. It also returns null when the value is not a JSON
        // object, because getJSONObject then throws and the catch logs the error.
        return if (jsonObject.has(key)) jsonObject.getJSONObject(key) else null
      }
      catch (ex: JSONException) {
        d_2.b("getObject failed: ", ex, 6, "JSONUtils")
        return null
      }
    }

    @JvmStatic
    public fun copyString(key: String, jsonObjectDest: JSONObject, jsonObjectSrc: JSONObject): Unit {
      // When the key is missing, the destination is left unchanged.
      if (!jsonObjectSrc.has(key)) {
        return
      }
      try {
        // optString turns a non-string value into its text form, so the destination always
        // receives a String.
        val str = jsonObjectSrc.optString(key)
        jsonObjectDest.put(key, str)
      }
      catch (ex: JSONException) {
        a.a_2.g(ex, f6.b_2.p("Error in parsing data. key = ", key, "Error message : "), 6, "JSONUtils")
      }
    }

    @JvmStatic
    public fun isEmptyArray(jsonArray: JSONArray?): Boolean {
      // A null array counts as empty.
      return jsonArray == null || jsonArray.length() == 0
    }

    @JvmStatic
    public fun isEmptyJsonObject(jsonObject: JSONObject?): Boolean {
      return jsonObject == null || jsonObject.length() == 0
    }

    @JvmStatic
    public fun parseIsoDateToCalendar(dateString: String): Calendar? {
      // An empty string returns null without any parsing.
      if (dateString.length != 0) {
        try {
          // An offset in the text is accepted but not applied, so a time of 10:00 written with
          // +02:00 still becomes 10:00 UTC.
          val utcInstant = LocalDateTime.parse(dateString, DateTimeFormatter.ISO_DATE_TIME)
          // The calendar uses GMT, so its fields show the UTC wall time.
          val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
          calendar.setTimeInMillis(utcInstant.toInstant(ZoneOffset.UTC).toEpochMilli())
          return calendar
        }
        catch (ex: Exception) {
          // Any parse failure gives null instead of an exception.
          return null
        }
      }
      return null
    }
  }
}
