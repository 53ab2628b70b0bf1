/*
 * Wraps the list of profiles. Its list serializer reuses SearchProfileItemSerializer, the same
 * serializer that Profile's annotation names.
 */
package app.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = SearchProfileDataSerializer::class)
data class ProfileData(
    val profiles: List<Profile>,
) {
    companion object {
        @JvmField
        val childSerializers: Array<KSerializer<*>> = arrayOf(ListSerializer(SearchProfileItemSerializer))
    }
}
