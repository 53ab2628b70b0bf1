@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.session2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * Contains information regarding the features available to the user and their access level.
 *
 * @property appAccessSet A [Set] of [String]s naming the app access types available to the user
 * @property featureSet A [Set] of [String]s naming the feature types available to the user
 */
@Serializable(with = AppAccessFeatureSerializer::class)
data class AppAccessFeature(
    @SerialName("app_access")
    val appAccessSet: Set<String> = emptySet(),
    @SerialName("features")
    val featureSet: Set<String> = emptySet()
) {
    companion object {
        // Element serializers for the app_access and features sets
        @JvmField
        val serializers: Array<KSerializer<*>> = arrayOf(
            LinkedHashSetSerializer(StringSerializer),
            LinkedHashSetSerializer(StringSerializer)
        )
    }
}
