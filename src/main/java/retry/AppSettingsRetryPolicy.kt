/*
 * Holds static retry helpers and a class whose instances, keyed by an integer variant, each read a
 * different configuration value through zza. retryDelayMillis and retryDecision inspect the
 * IOException carried in an r_2 and answer with a delay or an i_2 decision. openAppSettings opens
 * the system settings screen for the app, with a fallback screen. The companion keeps one prebuilt
 * instance for each variant from 6 to 22, and the remaining overrides return fixed answers.
 */
package retry

import A1.h_2
import A1.i_2
import A1.p_2
import F8.B
import R3.e_2
import a1.P_2
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.permissions.SettingsMessages
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.u3
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.urbanairship.UALog
import com.urbanairship.UAirship
import f1.j_2
import f1.t_2
import f1.x_2
import k5.r_2
import java.io.FileNotFoundException
import java.io.IOException

/**
 * variant selects the branch in zza: 6 to 21 each have their own branch, while 22 or any other
 * value takes the else branch.
 */
class AppSettingsRetryPolicy(
    @JvmField val variant: Int,
) : F8.w_2, H5.w_2, e_2 {
    companion object {
        /**
         * Example: info.a = 3 gives min(2000, 5000) = 2000, and from info.a = 6 upward the delay
         * stays at 5000. P_2, FileNotFoundException, t_2 or p_2 errors return -9223372036854775807
         * instead, as does a j_2 with a equal to 2008.
         */
        @JvmStatic
        fun retryDelayMillis(info: r_2): Long {
            // A non-IOException in info.b fails this cast. A null passes, skips the loop and gets
            // the capped delay.
            var error: Throwable? = info.b as IOException?
            if (error !is P_2 && error !is FileNotFoundException && error !is t_2 && error !is p_2) {
                // Static read of the exception class; the value is not used.
                j_2.b
                // The whole cause chain is walked, so a matching j_2 wrapped in another exception
                // still yields the fixed value.
                while (error != null) {
                    if (error is j_2 && error.a == 2008) {
                        return -9223372036854775807L
                    }
                    error = error.cause
                }
                return Math.min((info.a - 1) * 1000, 5000).toLong()
            }
            return -9223372036854775807L
        }

        /**
         * Only an x_2 whose d is one of the six listed codes yields a decision. options.a(1) is
         * checked first and gives i_2(1, 300000); after that, options.a(2) gives i_2(2, 60000).
         * Every other case returns null.
         */
        @JvmStatic
        fun retryDecision(options: h_2, info: r_2): i_2? {
            val error = info.b as IOException?
            if (error is x_2) {
                val code = error.d
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    if (options.a(1)) {
                        return i_2(1, 5 * 60_000L)
                    }
                    if (options.a(2)) {
                        return i_2(2, 60_000L)
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun openAppSettings(context: Application): Boolean {
            // The app details screen is tried first. If no activity handles it, the general
            // application settings screen is tried, and false comes back only when both are
            // missing.
            try {
                // FLAG_ACTIVITY_NEW_TASK is required because an Application context has no task of
                // its own to start the activity in.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("package:${UAirship.c()}"))
                context.startActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                UALog.i(e, SettingsMessages.detailsSettingsFailed)
            }
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("package:${UAirship.c()}"))
                context.startActivity(intent)
                return true
            } catch (e2: ActivityNotFoundException) {
                UALog.i(e2, SettingsMessages.appSettingsFailed)
                return false
            }
        }

        /**
         * These are 17 shared instances, one per variant from 6 to 22. The type each one returns
         * from zza is set by the cast in its branch.
         */
        @JvmField
        val boolFlagSix = AppSettingsRetryPolicy(6)
        @JvmField
        val stringFlagSeven = AppSettingsRetryPolicy(7)
        @JvmField
        val stringFlagEight = AppSettingsRetryPolicy(8)
        @JvmField
        val longFlagNine = AppSettingsRetryPolicy(9)
        @JvmField
        val longFlagTen = AppSettingsRetryPolicy(10)
        @JvmField
        val longFlagEleven = AppSettingsRetryPolicy(11)
        @JvmField
        val longFlagTwelve = AppSettingsRetryPolicy(12)
        @JvmField
        val longFlagThirteen = AppSettingsRetryPolicy(13)
        @JvmField
        val doubleFlagFourteen = AppSettingsRetryPolicy(14)
        @JvmField
        val intFlagFifteen = AppSettingsRetryPolicy(15)
        @JvmField
        val stringFlagSixteen = AppSettingsRetryPolicy(16)
        @JvmField
        val intFlagSeventeen = AppSettingsRetryPolicy(17)
        @JvmField
        val boolFlagEighteen = AppSettingsRetryPolicy(18)
        @JvmField
        val boolFlagNineteen = AppSettingsRetryPolicy(19)
        @JvmField
        val boolFlagTwenty = AppSettingsRetryPolicy(20)
        @JvmField
        val boolFlagTwentyOne = AppSettingsRetryPolicy(21)
        @JvmField
        val boolFlagTwentyTwo = AppSettingsRetryPolicy(22)

        /**
         * Volatile, so a write from one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: AppSettingsRetryPolicy? = null
    }

    /**
     * Each branch evaluates static reads or get() calls whose results are discarded, then returns
     * its last expression; a failing cast throws ClassCastException. Variants 15 and 17 narrow a
     * Long to Int, which keeps only the low 32 bits.
     */
    override fun zza(): Any = when (variant) {
        6 -> {
            A3_2.b.a.a as B3_2
            C3_2.a.b() as Boolean
        }
        7 -> {
            B.a
            f3_2.b.get()
            h3_2.l.b() as String
        }
        8 -> {
            B.a
            f3_2.b.get()
            h3_2.u0.b() as String
        }
        9 -> {
            B.a
            f3_2.b.get()
            h3_2.J.b() as Long
        }
        10 -> {
            B.a
            f3_2.b.get()
            h3_2.Q.b() as Long
        }
        11 -> {
            B.a
            f3_2.b.get()
            h3_2.i.b() as Long
        }
        12 -> {
            B.a
            f3_2.b.get()
            h3_2.t0.b() as Long
        }
        13 -> {
            B.a
            f3_2.b.get()
            h3_2.H.b() as Long
        }
        14 -> {
            B.a
            P3_2.b.get()
            R3_2.c.b() as Double
        }
        15 -> {
            B.a
            f3_2.b.get()
            (h3_2.j0.b() as Long).toInt()
        }
        16 -> {
            B.a
            f3_2.b.get()
            h3_2.D.b() as String
        }
        17 -> {
            B.a
            f3_2.b.get()
            (h3_2.X.b() as Long).toInt()
        }
        18 -> {
            B.a
            x3_2.b.a.a as y3_2
            z3_2.a.b() as Boolean
        }
        19 -> {
            B.a
            u3.b.a.a as v3_2
            w3_2.a.b() as Boolean
        }
        20 -> {
            B.a
            S3_2.b.get()
            U3_2.h.b() as Boolean
        }
        21 -> {
            B.a
            S3_2.b.get()
            U3_2.d.b() as Boolean
        }
        else -> {
            h4_2.b.a.a as i4_2
            j4_2.a.b() as Boolean
        }
    }

    /**
     * This returns true for every variant.
     */
    override fun a(): Boolean {
        return true
    }

    /**
     * This is independent of variant: type 7 gives 6, and every other type gives 3.
     */
    fun minRetryCount(type: Int): Int {
        return if (type == 7) 6 else 3
    }

    /**
     * The body is empty for every variant, so there is nothing to release.
     */
    override fun shutdown() {
    }
}
