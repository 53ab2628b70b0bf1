/*
 * Supplies a store's lazily built values, chosen by kind: any non-zero kind opens a connection for
 * the store's file and registers its path so no second store can claim it, while kind 0 returns
 * the coordinator of the connection already held in store.connection.
 */
package app.store

import java.io.File
import kotlin.jvm.internal.Lambda

class StoreInitializer(
	@JvmField val store: StoreCore,
	@JvmField val kind: Int
) : Lambda<Any?>(0), () -> Any? {
	override fun invoke(): Any? {
		if (kind != 0) {
			val storage = store.storage
			// Canonicalizing first makes two different paths to one file produce the same registry
			// key.
			val canonicalFile = (storage.produceFile.invoke() as File).canonicalFile
			synchronized(FileStorage.activeFilesLock) {
				val absolutePath = canonicalFile.absolutePath
				val activeFiles = FileStorage.activeFiles
				// Only one store may own a given file at a time
				if (activeFiles.contains(absolutePath)) {
					val msg =
						"There are multiple DataStores active for the same file: $absolutePath. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
					throw IllegalStateException(msg.toString())
				}

				activeFiles.add(absolutePath)
			}
			return StoreConnection(
				canonicalFile,
				storage.serializer,
				storage.coordinatorProducer.invoke(canonicalFile) as StoreCoordinator,
				A0.e_2(canonicalFile, 20)
			)
		} else {
			return (store.connection.value as StoreConnection).coordinator
		}
	}
}
