/*
 * Models a user access record that is serialized through a custom serializer; every field except
 * userId has an empty or false default, so a record can be built from only a user id.
 */
package auth.otp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = OtpAccessDataSerializer::class)
data class OtpAccessData(
    val userId: String,
    val accessToken: String = "",
    val emailVerified: Boolean = false,
    val platform: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val message: String = "",
    val externalId: String = "",
    val appAccess: List<String> = emptyList(),
    val features: List<String> = emptyList(),
) {
    /**
     * The eight nulls match userId through externalId in declaration order, and slots 8 and 9 hold
     * list serializers for appAccess and features, so adding or reordering fields shifts these
     * indices.
     */
    companion object {
        // Element serializers by index; null where a built-in primitive serializer is used
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOfNulls<KSerializer<*>?>(8) + arrayOf(ListSerializer(String.serializer()), ListSerializer(String.serializer()))
    }
}
