/*
 * Packs several roles into one class: each constructor records a kind and fills four untyped
 * slots, and methods cast those slots to what their own kind stored, so they work only on that
 * kind. Kind 0 runs a store's startup read at most once behind a Mutex and CompletableDeferred.
 * Kind 4 checks remote-config update data against update info requested through the update
 * manager. Kinds 8, 10, 9 and 6 read and write objects as a node tree, each writeTo or
 * parseDocument call using a session and its own kind-10 context.
 */
package app.store

import android.support.v4.media.session.x_2
import android.util.Log
import app.appinfo.AppInfoRepository
import app.config.AppConfigLoader
import app.flags.FeatureFlag
import app.prefs.PreferenceDataStore
import app.remote.RemoteConfigSource
import app.updates.UpdateInfoCallback
import app.updates.UpdateInfoListener
import com.google.android.gms.tasks.Tasks
import java.io.OutputStreamWriter
import java.io.Reader
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

// One class serving several roles; kind selects which one and what the four slots hold.
@Suppress("UNCHECKED_CAST")
class XmlBinder : zp.n {

	/**
	 * Six constructors fix it (0, 1, 2, 4, 9, 10) and two take it as an argument; h only tells
	 * kind 6 apart from all others.
	 */
	@JvmField
	val kind: Int
	/**
	 * Slot contents differ per kind, such as Mutex, CompletableDeferred and StoreCore for kind 0;
	 * a wrong-kind call fails its cast.
	 */
	@JvmField
	var first: Any? = null
	@JvmField
	var second: Any? = null
	@JvmField
	var third: Any? = null
	@JvmField
	var fourth: Any? = null

	constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
		this.kind = kind
		this.first = first
		this.second = second
		this.third = third
		this.fourth = fourth
	}

	/**
	 * Kind 7 leaves every slot null, kind 8 builds the session holder, strategy, node support and
	 * format used by writeTo and parseDocument, and other kinds get empty CopyOnWriteArrayLists.
	 */
	constructor(kind: Int) {
		this.kind = kind
		when (kind) {
			7 -> {
			}
			8 -> {
				val map = HashMap<Any?, Any?>()
				val stackHolder = Ap.c_2(1)
				val stack = Stack<Any?>()
				stackHolder.b = stack
				stack.push(Ap.a_2(0))
				val entry = Ap.a_2(1)
				(stackHolder.b as Stack<Any?>).push(entry)
				val mapHolder = Ap.c_2(0)
				mapHolder.b = map
				(stackHolder.b as Stack<Any?>).push(mapHolder)
				val strategy = i9.e_2(1)
				val format = Cp.j_2(0, false)
				val matcher = o2.d0_2()
				third = zp.p0(stackHolder, matcher, format)
				val sessions = p6.a_2()
				sessions.a = ThreadLocal<Any?>()
				first = sessions
				second = strategy
				fourth = format
			}
			else -> {
				first = CopyOnWriteArrayList<Any?>()
				second = CopyOnWriteArrayList<Any?>()
				third = CopyOnWriteArrayList<Any?>()
				fourth = CopyOnWriteArrayList<Any?>()
			}
		}
	}

	constructor(
		appConfigLoader: AppConfigLoader,
		appUpdateManager: p9.e_2,
		appInfoRepository: AppInfoRepository,
		preferenceDataStore: PreferenceDataStore
	) {
		kind = 4
		first = appConfigLoader
		second = appUpdateManager
		third = appInfoRepository
		fourth = preferenceDataStore
	}

	constructor(
		scope: vo.B,
		onComplete: w.j0_2?,
		consumeMessage: ShowMoreUpdater?
	) {
		kind = 1
		first = scope
		second = consumeMessage
		third = Kj.q_2.v(Integer.MAX_VALUE, 6, null)
		fourth = u8.h_2(3)
		(scope.coroutineContext.get(vo.i0_2.a) as vo.j0_2?)?.t(De.f_2(onComplete, this, 15))
	}

	constructor(
		property: A7.j_2?,
		accessor: s7.f_2?,
		serializer: m7.k_2?
	) {
		kind = 2
		second = accessor
		first = property
		third = serializer
		// fourth is set only for a y7.n serializer, which extractFields then prefers over the
		// general m7.k_2 path.
		if (serializer is y7.n) {
			fourth = serializer
		}
	}

	constructor(
		strategy: i9.e_2?,
		support: zp.p0?,
		session: zp.j0_2?
	) {
		kind = 10
		val binding = zp.q0_2()
		binding.a = this
		binding.b = support
		val template = Cn.e_2(9)
		template.c = To.u_2(1)
		template.d = To.u_2(1)
		template.e = To.u_2(1)
		template.f = binding
		// A kind-9 binder whose second is this context reads this template in readFromFields, so
		// its three buffers are shared by all such binders.
		first = template
		second = strategy
		third = support
		fourth = session
	}

	/**
	 * Binds one type inside a kind-10 context: third is the expected class used by h and
	 * readFromFields, fourth the type named in c's error.
	 */
	constructor(context: XmlBinder?, type: x0.a_2) {
		kind = 9
		first = o6.z(context, type)
		third = type.b as Class<*>?
		second = context
		fourth = type
	}

	constructor(
		store: StoreCore?,
		initTasks: List<*>?
	) {
		kind = 0
		fourth = store
		first = Mutex()
		second = CompletableDeferred<Unit>()
		third = Im.u_2.n2(initTasks)
	}

	/**
	 * With a non-empty init-task list the state is read as an InitializationBlock inside
	 * coordinator.runLocked; a null or empty list calls StoreCore.readState(store, false)
	 * directly, and either result replaces the cache.
	 */
	suspend fun refreshUpdateInfo() {
		val initTasks = third as List<*>?
		val store = fourth as StoreCore

		val state = if (initTasks != null && !initTasks.isEmpty()) {
			store.coordinator.runLocked(InitializationBlock(store, this, null))
		} else {
			StoreCore.readState(store, false)
		}

		(fourth as StoreCore).cache.update(state)
	}

	/**
	 * Only creation is supported: a non-null existing value throws, naming the expected class and
	 * type; otherwise h builds it.
	 */
	override fun c(node: Cp.o_2, value: Any?): Any? {
		if (value != null) {
			throw Cp.u_2(
				"Can not read existing %s for %s",
				third as Class<*>?,
				fourth as x0.a_2?
			)
		}
		return h(node)
	}

	suspend fun checkPlaystoreUpdate(): Result<Any?> {
		val preferenceDataStore = fourth as PreferenceDataStore
		val configLoader = first as AppConfigLoader
		// The staging payload is used while the flag is switched on
		val useStaging = configLoader.isEnabled(FeatureFlag.PLAYSTORE_UPDATE_DATA)
		val remoteConfig = configLoader.remoteConfig
		val updateData = if (useStaging) {
			RemoteConfigSource.parseUpdateData(remoteConfig.values.getString("playstore_update_staging"))
		} else {
			RemoteConfigSource.parseUpdateData(remoteConfig.values.getString("playstore_update"))
		}
		if (updateData == null) {
			return Result.failure(Throwable("no playstore data"))
		}
		// -1 stands for no earlier check and is given to UpdateInfoCallback.
		val storedVersion = preferenceDataStore.getInt("LAST_PLAYSTORE_VERSION_CHECKED") as Int?
		val lastChecked = storedVersion ?: -1

		val updateManager = second as p9.e_2
		val packageName = updateManager.c.packageName
		val updateService = updateManager.a
		val serviceConnection = updateService.a
		// Without a bound service connection the task starts already failed with error -9, logged
		// when error logging is on; otherwise the request is posted through serviceConnection.a()
		// and completes via completionSource.
		val updateInfoTask = if (serviceConnection == null) {
			val errorArgs = arrayOf<Any?>(-9)
			val logger = p9.j_2.e
			if (Log.isLoggable("PlayCore", 6)) {
				Log.e("PlayCore", Y9.a_2.g(logger.b, "onError(%d)", *errorArgs))
			}
			Tasks.c(com.google.android.gms.common.api.n(-9))
		} else {
			val requestArgs = arrayOf<Any?>(packageName)
			p9.j_2.e.f("requestUpdateInfo(%s)", *requestArgs)
			val completionSource = M8.j_2()
			val request = p9.f_2(updateService, completionSource, packageName, completionSource)
			val postTask = p9.f_2(serviceConnection, completionSource, completionSource, request, 2)
			serviceConnection.a().post(postTask)
			completionSource.a
		}

		// Filled in by the callback with the version to remember, if any
		val versionToStore = Ref.IntRef()
		// The first listener wraps UpdateInfoCallback with updateData, lastChecked and
		// versionToStore; the second, p6.a_2, also holds the continuation.
		val outcome = suspendCoroutine<Result<Any?>> { continuation ->
			val onUpdateInfo = UpdateInfoCallback(this, continuation, updateData, versionToStore, lastChecked)
			updateInfoTask.g(M8.k_2.a, UpdateInfoListener(onUpdateInfo))
			updateInfoTask.d(p6.a_2(continuation))
		}
		val version = versionToStore.element
		// Only a positive version is saved, so an IntRef the callback left at 0 keeps the stored
		// value, whether outcome is success or failure.
		if (version > 0) {
			preferenceDataStore.putInt(version, "LAST_PLAYSTORE_VERSION_CHECKED")
		}
		return outcome
	}

	// Runs the initialization at most once, guarded by the mutex.
	suspend fun awaitAndEmit() {
		// The unlocked check is a fast path; the second check after lock() stops a coroutine that
		// waited on the mutex from repeating the read.
		if ((second as CompletableDeferred<Unit>).isCompleted) return
		val mutex = first as Mutex
		mutex.lock()
		try {
			if ((second as CompletableDeferred<Unit>).isCompleted) return
			// If the read throws, the deferred stays incomplete and finally releases the lock, so
			// a later call tries again.
			refreshUpdateInfo()
			(second as CompletableDeferred<Unit>).complete(Unit)
		} finally {
			mutex.unlock()
		}
	}

	/**
	 * The element name comes from support.e(type).name, else the simple name of the class or its
	 * array component, passed through p9.b_2.u unless primitive; content is then written through
	 * nj.b_2.
	 */
	fun writeElement(source: Any, node: Cp.y, session: zp.j0_2?) {
		val strategy = second as i9.e_2
		val support = third as zp.p0
		val context = XmlBinder(strategy, support, session)
		support.h.a
		val sourceType: Class<*> = source.javaClass
		var nameType: Class<*> = source.javaClass
		var name = support.e(nameType).name
		if (name == null) {
			if (nameType.isArray) {
				nameType = nameType.componentType
			}
			name = nameType.simpleName
			if (!nameType.isPrimitive) name = p9.b_2.u(name)
		}

		val element = node.b.O(node, name)

		val schemaType: Class<*> = source.javaClass
		val decorator = (context.third as zp.p0).e(schemaType).c()
		if (decorator != null) {
			decorator.f(element, null)
		}
		val attributes = element.a ?: throw Cp.u_2("No attributes for %s", element)
		val actualType: Class<*> = source.javaClass
		val componentType: Class<*>
		if (actualType.isArray) {
			attributes.D("length", java.lang.reflect.Array.getLength(source).toString())
			componentType = sourceType.componentType
		} else {
			componentType = actualType
		}
		if (actualType !== sourceType) {
			attributes.D("class", componentType.name)
		}

		val typeHolder = x0.a_2(schemaType, 1)
		nj.b_2(context, typeHolder).j(element, source)
		val writer = element.c
		val stack = writer.b as Cp.C
		// Closing happens only while the element is on the writer's stack; a top entry found in
		// writer.d is first passed to R.
		if (stack.contains(element)) {
			val top = stack.u()
			if ((writer.d as HashSet<Any?>).contains(top)) {
				writer.R(top)
			}
			// Close every open child above this element before closing it
			while (true) {
				val current = stack.u()
				val active = stack.b as HashSet<Any?>
				if (current === element) break
				var size = stack.size
				val removed: Cp.A_2?
				if (size <= 0) {
					removed = null
				} else {
					size--
					removed = stack.removeAt(size) as Cp.A_2?
					if (removed != null) {
						active.remove(removed)
					}
				}
				// Example: stack [X, element, C1, C2] passes C2 then C1 to P, dropping each from
				// the active set, before element is reached.
				writer.P(removed)
			}
			// The element is then closed and popped, leaving [X] in the example; an empty stack
			// returns without popping.
			writer.P(element)
			var size = stack.size
			if (size <= 0) {
				return
			}
			size--
			val last = stack.removeAt(size) as Cp.A_2?
			if (last != null) {
				(stack.b as HashSet<Any?>).remove(last)
			}
			return
		}
	}

	/**
	 * Writes source under a root node built around a writer for the stream and format, inside a
	 * session from n(true) that f() closes even if writing throws.
	 */
	fun writeTo(source: Any, writer: OutputStreamWriter) {
		Cp.t_2.a
		val nodeWriter = x_2(writer, fourth as Cp.j_2?)
		val root = Cp.y()
		root.a = Cp.p_2(root, 1)
		root.d = 3
		root.b = nodeWriter

		if ((nodeWriter.b as Cp.C).isEmpty()) {
			(nodeWriter.c as Cp.k_2).javaClass
		}

		val sessions = first as p6.a_2
		val session = sessions.n(true)

		try {
			writeElement(source, root, session)
		} finally {
			sessions.f()
		}
	}

	override fun j(node: Cp.A_2, value: Any?) {
		val text = (first as o6.z).p(value) ?: return
		node.m(text)
	}

	fun extractFields(bean: Any?, gen: e7.f_2, provider: m7.v_2) {
		val accessor = second as s7.f_2
		// A null any-getter result writes nothing; a non-Map result is reported through provider.y
		// before the method throws.
		val value = accessor.p(bean) ?: return
		if (value !is Map<*, *>) {
			provider.y("Value returned by 'any-getter' " + accessor.f() + "() not java.util.Map but " + value.javaClass.name)
			throw NullPointerException()
		}
		val mapSerializer = fourth as y7.n?
		if (mapSerializer != null) {
			mapSerializer.s(value, gen, provider)
			return
		}
		(third as m7.k_2).f(value, gen, provider)
	}

	/**
	 * The root is read only when the reader's d collection is empty, and a missing root then
	 * throws; otherwise null is passed as root.
	 */
	fun parseDocument(type: Class<*>?, reader: Reader): Any? {
		val eventReader = Cp.t_2.a.g(reader)
		val nodeReader = x_2(eventReader)
		val empty = (nodeReader.d as Cp.q_2).isEmpty()
		var root: Cp.n? = null
		if (empty) {
			root = nodeReader.E(null)
			if (root == null) {
				throw Cp.u_2("Document has no root element")
			}
		}
		val sessions = first as p6.a_2
		val session = sessions.n(false)
		try {
			return instantiate(type, root, session)
		} finally {
			sessions.f()
		}
	}

	/**
	 * Each call gets a fresh kind-10 context; a null type throws before reading, and the value
	 * read is returned as is, null included.
	 */
	fun instantiate(type: Class<*>?, node: Cp.n?, session: zp.j0_2?): Any? {
		val support = third as zp.p0
		val context = XmlBinder(second as i9.e_2, support, session)
		support.h.a
		val typeHolder = x0.a_2(type, 1)
		if (type == null) throw Dp.i_2("Can not instantiate null class")

		val value = nj.b_2(context, typeHolder).h(node)
		if (value != null) {
			var valueType: Class<*> = value.javaClass
			if (support.e(valueType).name == null) {
				if (valueType.isArray) {
					valueType = valueType.componentType
				}
				val simpleName = valueType.simpleName
				if (!valueType.isPrimitive) {
					p9.b_2.u(simpleName)
					return value
				}
			}
			return value
		}
		return null
	}

	/**
	 * Kind 6 creates the instance and records it with A before O, L (only when text exists), J and
	 * K fill it; other kinds read element nodes through an o6.z and plain nodes through
	 * readFromFields.
	 */
	override fun h(node: Cp.o_2): Any? {
		return when (kind) {
			6 -> {
				val instance = fourth as o6.z
				val result = instance.n()
				val schema = third as B4.i_2
				instance.A(result)
				val reader = first as nj.b_2

				reader.O(node, result, schema)

				val section = schema.c as zp.i0_2
				val text = section.text
				if (text != null) {
					reader.L(node, result, text)
				}

				reader.J(node, result, section)
				reader.K(node, result, section)
				(second as zp.g_2).e(result)
				result
			}
			else -> {
				val isElement = node.d()
				val expect = third as Class<*>?
				val result: Any?
				if (isElement) {
					val factory = first as o6.z
					val reference = factory.o(node)
					val type = (factory.c as x0.a_2).b as Class<*>?
					val context = factory.d as XmlBinder
					val instance: o6.z
					if (reference == null) {
						val sessions = (context.third as zp.p0).a
						instance = o6.z(sessions, type)
					} else {
						instance = o6.z(context, reference)
					}
					// When s() is false the value is read from the node and stored on the instance
					// with A; otherwise its n() result is returned without reading.
					if (!instance.s()) {
						result = readFromFields(node, expect)
						instance.A(result)
					} else {
						result = instance.n()
					}
				} else {
					result = readFromFields(node, expect)
				}
				result
			}
		}
	}

	fun readFromFields(node: Cp.o_2, type: Class<*>?): Any? {
		var value = node.value ?: return null
		val template = (second as XmlBinder).first as Cn.e_2
		// Values containing '$' are expanded through the template first
		if (value.indexOf('$') >= 0) {
			// finally zeroes the three buffer counters and b, so the shared template starts empty
			// next call even if expansion throws.
			try {
				(template.c as To.u_2).a(value)
				template.l()
				value = (template.e as To.u_2).toString()
			} finally {
				(template.d as To.u_2).c = 0
				(template.e as To.u_2).c = 0
				(template.c as To.u_2).c = 0
				template.b = 0
			}
		}
		// The transform is chosen by the requested type; a type without one throws "Transform of
		// %s not supported".
		val transform = ((first as o6.z).b as zp.p0).f.z(type)
			?: throw Dp.i_2(0, "Transform of %s not supported", type)
		return transform.a(value)
	}

	companion object {
		/**
		 * A non-null value gives its runtime class, e.g. Integer for 5; only null falls back to
		 * the declared type.
		 */
		@JvmStatic
		fun resolveType(type: Bp.b_2, value: Any?): Class<*> =
			value?.javaClass ?: type.type
	}
}
