/*
 * Merges two maps in a mode picked by id. propertiesMerger calls Collections2.merge with its
 * arguments swapped, and namesMerger passes maps of groups to K1_2.H along with propertiesMerger.
 */
package app.experiment3

import app.collections.Collections2
import com.google.android.gms.internal.measurement.K1_2

class GroupMerger<K, V>(private val id: Int)
	: Function2<Map<out K, V>, Map<out K, V>, Map<out K, V>> {

	companion object {
		val propertiesMerger = GroupMerger<String, Any?>(0)
		val namesMerger = GroupMerger<String, Map<String, Any?>>(1)
	}

	override fun invoke(v1: Map<out K, V>, v2: Map<out K, V>) : Map<out K, V> {
		return when (id) {
			0 -> Collections2.merge(v2, v1)
			// groups found in both maps have their properties merged by propertiesMerger
			else -> K1_2.H(v1, v2, propertiesMerger)
		}
	}
}
