/*
 * Implements a group of unrelated callbacks in one class, where the integer type picked at
 * construction decides what several methods do. parseList reads the "list_ids" array out of JSON
 * text as a set of strings. accept and applyItems issue media commands, and runTask either throws
 * or registers a controller with a session. apply, create, get and then hand back derived values:
 * a class name, a copied mapping, a delegate provider, a bitmap capability flag and a completed
 * task. The only state kept outside the instance is the DelegateRegistry.instance that create
 * installs lazily.
 */
package app.signals

import android.util.Log
import callback.Acceptor
import channel.ChannelSource
import collect.CollectionCopies
import collect.Transforms
import com.google.android.gms.internal.measurement.A1_2
import components.ComponentContainer
import components.ComponentFactory
import components.QualifiedKey
import config.SessionConfig
import delegate.DelegateProvider
import delegate.DelegateRegistry
import app.delegate.MultiDelegate
import events.Event
import fetch.FetchResult
import function.Provider
import json.JsonException
import json.JsonList
import json.JsonValue
import lookup.Finder
import lookup.Mapper
import params.ParamUtils
import supply.Caller
import tasks.ErrorMapper
import kotlin.reflect.KClass

class ActionDispatcher(@JvmField val type: Int) : ListParser, Acceptor, Applier, Provider, ComponentFactory, ChannelSource, ErrorMapper, Caller {
    /**
     * The label and config arguments are ignored, so every instance built this way has type 10 and
     * takes the fallback branch in accept, apply and runTask.
     */
    constructor(label: String, config: SessionConfig) : this(10)

    @Throws(JsonException::class)
    override fun parseList(flag: Int, map: LinkedHashMap<*, *>, json: String): Any? {
        // An invalid flag returns null rather than an empty set, so null and an empty result mean
        // different outcomes.
        if (!ParamUtils.isValidFlag(flag)) {
            return null
        }
        var jsonList: JsonList? = null
        // A missing "list_ids" key leaves jsonList null, and the method then returns an empty set.
        val jsonValue = JsonValue.parseString(json).optMap().get("list_ids")
        if (jsonValue != null) {
            val kClass: KClass<*> = JsonList::class
            // kClass is JsonList::class, so only the JsonList branch is reached and the value is
            // read with getList().
            jsonList = when (kClass) {
                String::class -> jsonValue.optString() as JsonList
                CharSequence::class -> jsonValue.optString() as JsonList
                Boolean::class -> jsonValue.getBoolean(false) as JsonList
                Long::class -> jsonValue.getLong(0L) as JsonList
                ULong::class -> jsonValue.getLong(0L).toULong() as JsonList
                Double::class -> jsonValue.getDouble() as JsonList
                Float::class -> jsonValue.getFloat() as JsonList
                java.lang.Integer::class -> jsonValue.getInt(0) as JsonList
                Int::class -> jsonValue.getInt(0) as JsonList
                UInt::class -> jsonValue.getInt(0).toUInt() as JsonList
                JsonList::class -> jsonValue.getList() as JsonList
                json.JsonMap::class -> jsonValue.getMap() as JsonList
                JsonValue::class -> jsonValue as JsonList
                else -> throw JsonException("Invalid type '${JsonList::class.java.simpleName}' for field 'list_ids'")
            }
        }
        if (jsonList != null) {
            // Each element must be a string for requireString, and duplicates collapse in the set
            // while first-seen order is kept, e.g. ["a","b","a"] gives {a, b}.
            return jsonList.list.map { it.requireString() }.toSet()
        }
        return emptySet<Any>()
    }
    override fun accept(o: Any?): Unit {
        // The cast makes any argument that isn't a MediaControl throw ClassCastException before a
        // command runs.
        val control = o as MediaControl
        // Type codes with no listed command, such as 0, 7 or 10, fall through to play().
        when (type) {
            1 -> control.pause()
            2 -> control.seekToNext()
            3 -> control.seekToPrevious()
            4 -> control.seekForward()
            5 -> control.seekBack()
            6 -> control.seekToDefaultPosition()
            8 -> control.seekToNextMediaItem()
            9 -> control.seekToPreviousMediaItem()
            12 -> control.prepare()
            15 -> control.stop()
            17 -> control.clearMediaItems()
            18 -> control.increaseDeviceVolume()
            else -> control.play()
        }
    }
    override fun apply(o: Any?): Any? {
        when (type) {
            // Type 28 returns the simple name of the event's runtime class, e.g. an instance of a
            // class named ClickEvent gives "ClickEvent".
            28 -> {
                val event = o as Event
                return event.javaClass.simpleName
            }
            else -> {
                // Every other type treats the input as a Finder, maps each entry of its state
                // through Mapper(1) and returns a copy of the transformed collection.
                val input = o as Finder
                val transform = Mapper(1)
                return CollectionCopies.copyOf(Transforms.transform(input.state().entries, transform))
            }
        }
    }
    override fun create(container: ComponentContainer): Any {
        // Collects every MultiDelegate bound in the container as one set for the provider.
        val delegates = container.setOf(QualifiedKey.of(MultiDelegate::class.java))
        // Lazily creates the shared registry once, guarded by double-checked locking.
        var registry = DelegateRegistry.instance
        if (registry == null) {
            synchronized(DelegateRegistry::class.java) {
                // The value is read again inside the lock so that two threads which both saw null
                // don't each install their own registry.
                registry = DelegateRegistry.instance
                if (registry == null) {
                    registry = DelegateRegistry(0)
                    DelegateRegistry.instance = registry
                }
            }
        }
        return DelegateProvider(delegates, registry)
    }
    override fun runTask(session: MediaSessionCore, controller: ControllerRecord, sequence: Int): Any? {
        return when (type) {
            // Types 0, 7, 14, 16, 19 and 21 throw ClassCastException without touching the session.
            0 -> throw ClassCastException()
            7 -> throw ClassCastException()
            // Type 10 and the fallback branch do the same work: the controller is accepted first,
            // then checkNotNull throws IllegalStateException if the session has no player, so
            // CommandResult(-6) reaches A1_2.x only when a player exists.
            10 -> {
                session.acceptController(controller)
                checkNotNull(session.sessionPlayer)
                A1_2.x(CommandResult(-6))
            }
            14 -> throw ClassCastException()
            16 -> throw ClassCastException()
            19 -> throw ClassCastException()
            21 -> throw ClassCastException()
            else -> {
                session.acceptController(controller)
                checkNotNull(session.sessionPlayer)
                A1_2.x(CommandResult(-6))
            }
        }
    }
    override fun applyItems(h: MediaControl, controller: ControllerRecord, list: List<*>): Unit {when(type) {
        // Both branches pass the whole list to setMediaItems, and the controller argument isn't
        // used.
        11 -> h.setMediaItems(list)
        else -> h.setMediaItems(list)
    } }
    override fun get(): Boolean {
        // The probe runs only on API level 34 (UPSIDE_DOWN_CAKE); every other level reports false.
        return if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val bitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ALPHA_8)
            // A 1x1 ALPHA_8 bitmap is copied to the HARDWARE config, and a null copy means the
            // conversion failed, which is reported as needing the workaround.
            val hardwareBitmap = bitmap.copy(android.graphics.Bitmap.Config.HARDWARE, false)
            // The source bitmap is recycled right after copying and the hardware copy after
            // logging, so neither stays allocated once the flag is known.
            bitmap.recycle()
            val needsWorkaround = null == hardwareBitmap
            if (Log.isLoggable("GainmapWorkaroundCalc", Log.VERBOSE)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=$needsWorkaround")
            }
            hardwareBitmap?.recycle()
            needsWorkaround
        } else false
    }
    override fun then(o: Any?): com.google.android.gms.tasks.Task<Void> {
        // The cast throws for anything that isn't a FetchResult; otherwise the value is unused and
        // the returned task is already complete with a null result.
        val result = o as FetchResult
        return com.google.android.gms.tasks.Tasks.forResult(null)
    }
}
