/*
 * Defines a user profile record in which every field except platform and userId has a default, so
 * only those two must be given. Serialization goes through the SearchProfileItemSerializer named
 * in the annotation. The Suppress annotation lets the file reference the internal String and
 * Boolean serializers used in childSerializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = SearchProfileItemSerializer::class)
data class Profile(
    val birthYear: String = "",
    val email: String = "",
    val emailVerified: Boolean = false,
    val firstName: String = "",
    val gender: Gender = Gender.PREFER_NOT_TO_SAY,
    val lastName: String = "",
    val platform: String,
    val userId: String,
) {
    /**
     * Labels output "Profile" and prints every field, email included.
     */
    override fun toString(): String =
        "Profile(birthYear=$birthYear, email=$email, emailVerified=$emailVerified, firstName=$firstName, " +
            "gender=$gender, lastName=$lastName, platform=$platform, userId=$userId)"

    companion object {
        /**
         * Holds one serializer per constructor property, in declaration order: eight entries for
         * eight properties, with Boolean at index 2 and Gender at index 4. Reorder it together
         * with the constructor.
         */
        @JvmField
        val childSerializers: Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, BooleanSerializer, StringSerializer, Gender.serializer(), StringSerializer, StringSerializer, StringSerializer)
    }
}
