/*
 * Collects unrelated service hooks in one class: kind-selected flag reads, a JSON string writer,
 * identify-intercept storage setup, signature lookup, tracing wrappers for registered components,
 * a wall-clock timestamp source and a track host that keeps no output. Only getFlagValue depends
 * on kind, and every other method ignores it. The companion creates one shared instance for each
 * flag kind from 5 to 22. Callers read a flag by calling getFlagValue on the matching instance.
 */
package app.config4

import app.ui.DiscardingTrackSink
import app.ui.SeekInfo
import app.ui.TrackHost
import app.ui.TrackSink

import app.flags.FlagRegistry
import app.flags.FlagSupplier

import app.banner.AnalyticsClient

import app.components.RegistrarProcessor
import app.identify.IdentifyInterceptStorage
import app.identify.InterceptCallback
import app.json.JsonEscapes
import app.output.Utf8Sink
import app.persistence.StorageFactory
import app.registry.RegisteredComponent
import app.signing.SignatureSource
import app.support.Contract
import app.time.TimeSource
import app.time.Timestamp
import app.time.Timestamps
import app.tracing.TracingFactory

import android.content.pm.PackageManager
import android.content.pm.Signature

import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.firebase.components.ComponentRegistrar

import java.io.File

/**
 * Every instance implements all seven interfaces, so any kind can serve as a storage factory, time
 * source or track host. Only the flag result changes with kind.
 */
open class MeasurementFlags(val kind: Int) :
    Contract, TrackHost, FlagSupplier, SignatureSource, RegistrarProcessor, StorageFactory, TimeSource {
    companion object {
        /**
         * These instances are built when the companion is initialised and then shared. The type
         * word in each name matches the type its getFlagValue branch returns.
         */
        val flagBoolean5 = MeasurementFlags(5)
        val flagString6 = MeasurementFlags(6)
        val flagInt7 = MeasurementFlags(7)
        val flagLong8 = MeasurementFlags(8)
        val flagLong9 = MeasurementFlags(9)
        val flagLong10 = MeasurementFlags(10)
        val flagString11 = MeasurementFlags(11)
        val flagLong12 = MeasurementFlags(12)
        val flagInt13 = MeasurementFlags(13)
        val flagLong14 = MeasurementFlags(14)
        val flagLong15 = MeasurementFlags(15)
        val flagInt16 = MeasurementFlags(16)
        val flagBoolean17 = MeasurementFlags(17)
        val flagInt18 = MeasurementFlags(18)
        val flagBoolean19 = MeasurementFlags(19)
        val flagBoolean20 = MeasurementFlags(20)
        val flagBoolean21 = MeasurementFlags(21)
        val flagBoolean22 = MeasurementFlags(22)

        // Writes value as a quoted JSON string, escaping control characters and U+2028/U+2029.
        @JvmStatic
        fun writeJsonString(sink: Utf8Sink, value: String) {
            val replacements = JsonEscapes.REPLACEMENT_CHARS
            // Byte 34 is the ASCII double quote, written before and after the content.
            sink.writeByte(34)
            val length = value.length
            var last = 0
            for (index in 0 until length) {
                val ch = value[index]
                val replacement: String
                if (ch < '\u0080') {
                    // A character below 0x80 is escaped only when the table has a non-null entry
                    // at its code. Any other character at or above 0x80 passes through, except
                    // U+2028 and U+2029.
                    replacement = replacements[ch.code] ?: continue
                } else if (ch == '\u2028') {
                    replacement = "\\u2028"
                } else {
                    if (ch != '\u2029') {
                        continue
                    }
                    replacement = "\\u2029"
                }
                if (last < index) {
                    sink.writeRange(last, index, value)
                }
                sink.writeString(replacement)
                last = index + 1
            }
            if (last < length) {
                sink.writeRange(last, length, value)
            }
            sink.writeByte(34)
        }
    }

    override fun createStorage(client: AnalyticsClient): IdentifyInterceptStorage {
        val config = client.config
        // The preferences name includes the instance name, so separate client instances keep
        // separate preferences. The file name is fixed inside the configured storage directory.
        val name = "amplitude-identify-intercept-" + config.instanceName
        val sharedPreferences = config.context.getSharedPreferences(name, 0)
        val storage = config.storageProvider.createFor(client)
        val directory = config.storageDirectory()
        val file = File(directory, "identify-intercept")
        val callback = InterceptCallback(client, 1)
        val instanceName = config.instanceName
        val diagnostics = client.diagnostics
        // The storage is given the instance name, the provider-created storage, the preferences,
        // the file, the client's diagnostics and an InterceptCallback built with the client.
        return IdentifyInterceptStorage(instanceName, storage, sharedPreferences, file, diagnostics, callback)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // getPackageInfo throws NameNotFoundException for a package that is not installed. The
        // signatures array on the returned info can be null, and the nullable return passes that
        // on.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun wrapComponents(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        // The registrar's list is cast unchecked to RegisteredComponent. Order is preserved, and
        // an empty list yields an empty result.
        for (component in registrar.components as List<RegisteredComponent>) {
            var current = component
            val name = current.name
            // A named component is copied with every field kept except the factory, which becomes
            // a TracingFactory holding the name and the original component. Unnamed components are
            // added as they are.
            if (name != null) {
                val factory = TracingFactory(name, current, 0)
                current = RegisteredComponent(
                    name,
                    current.interfaces,
                    current.dependencies,
                    current.instantiation,
                    current.type,
                    factory,
                    current.events
                )
            }
            list.add(current)
        }
        return list
    }

    override fun now(): Timestamp {
        val currentTimeMillis = System.currentTimeMillis()
        // Floor division keeps the nanosecond part non-negative for times before the epoch.
        val seconds = Math.floorDiv(currentTimeMillis, 1000L)
        // For -1500 ms, floorDiv gives -2 seconds and floorMod gives 500, so nanos is 500000000.
        val nanos = (Math.floorMod(currentTimeMillis, 1000L) * 1000000).toInt()
        // Seconds outside these bounds are clamped to Timestamp.MIN or Timestamp.MAX instead of
        // being converted.
        if (seconds < -31557014167219200L) {
            return Timestamp.MIN
        }
        if (seconds > 31556889864403199L) {
            return Timestamp.MAX
        }
        // Note the argument order here: nanos first, then seconds.
        return Timestamps.ofEpochSeconds(nanos, seconds)
    }

    /**
     * Seek info and end-of-tracks are ignored, and each openTrack call returns a new
     * DiscardingTrackSink, so nothing written to a track is kept by this class.
     */
    override fun onSeekInfo(seekInfo: SeekInfo) {}

    override fun onTracksEnded() {}

    override fun openTrack(id: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }

    override fun getFlagValue(): Any {
        // In each branch the leading expressions run only for their side effects and their values
        // are dropped. The last expression is returned. Kind 5 and the else branch are the only
        // ones that skip FlagRegistry.defaults.
        return when (kind) {
            5 -> {
                r3_2.b.a.a as s3_2
                t3_2.a.b() as Boolean
            }
            6 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.e.b() as String
            }
            // The Long read in this branch is narrowed with toInt, which keeps only the low 32
            // bits when the value is outside Int range. Kinds 13, 16 and 18 narrow the same way.
            7 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                (h3_2.r.b() as Long).toInt()
            }
            8 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.U.b() as Long
            }
            9 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.R.b() as Long
            }
            10 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.E.b() as Long
            }
            11 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.h.b() as String
            }
            12 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.G.b() as Long
            }
            13 -> {
                FlagRegistry.defaults
                P3_2.b.get()
                (R3_2.d.b() as Long).toInt()
            }
            14 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.e0.b() as Long
            }
            15 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                h3_2.j.b() as Long
            }
            16 -> {
                FlagRegistry.defaults
                f3_2.b.get()
                (h3_2.W.b() as Long).toInt()
            }
            17 -> {
                FlagRegistry.defaults
                x3_2.b.a.a as y3_2
                z3_2.b.b() as Boolean
            }
            18 -> {
                FlagRegistry.defaults
                i3_2.b.a.a as j3_2
                (k3_2.a.b() as Long).toInt()
            }
            19 -> {
                FlagRegistry.defaults
                S3_2.b.get()
                U3_2.a.b() as Boolean
            }
            20 -> {
                FlagRegistry.defaults
                Z2_2.b.a.a as a3_2
                b3_2.a.b() as Boolean
            }
            else -> {
                // Any kind not listed above, including both 21 and 22, reads this same Boolean.
                V3_2.b.a.a as W3_2
                X3_2.a.b() as Boolean
            }
        }
    }

}
