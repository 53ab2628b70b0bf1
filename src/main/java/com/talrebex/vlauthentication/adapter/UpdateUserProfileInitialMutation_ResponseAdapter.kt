/*
 * Converts the response of the initial profile-update mutation between JSON and
 * UpdateUserProfileInitialMutation objects. Data reads the single top-level field and passes its
 * nested object to IdentityUpdateUserProfileInitial, which fills eight optional profile fields,
 * and toJson emits the same structure. Every nested field is nullable, so a partial response still
 * builds an object, with absent fields left null. The index of each name in RESPONSE_NAMES picks
 * the when branch that stores it, so the two must change together.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object UpdateUserProfileInitialMutation_ResponseAdapter {
    // Data
    object Data : Adapter<UpdateUserProfileInitialMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserProfileInitialMutation.Data {
            // The local name differs from the field it fills, identityUpdateUserProfileInitial. It
            // stays null unless the response contains that key.
            var _updateUserProfileInitial: UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial? = null
            loop@while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() reads the nested braces and nullable() accepts a JSON null, which
                    // leaves the top-level field null.
                    0 -> _updateUserProfileInitial = IdentityUpdateUserProfileInitial.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return UpdateUserProfileInitialMutation.Data(
                identityUpdateUserProfileInitial = _updateUserProfileInitial
            )
        }

        /**
         * Only the nested field's name and value are written; the braces around Data come from the
         * caller.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserProfileInitialMutation.Data) {
            writer.name("identityUpdateUserProfileInitial")
            IdentityUpdateUserProfileInitial.obj().nullable().toJson(writer, customScalarAdapters, value.identityUpdateUserProfileInitial)
        }

        val RESPONSE_NAMES: List<String> = listOf("identityUpdateUserProfileInitial")
    }

    // IdentityUpdateUserProfileInitial
    object IdentityUpdateUserProfileInitial : Adapter<UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial> {
        /**
         * Collects the eight fields in whatever order the JSON gives them, then builds the object
         * once the reader yields no further wanted field.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial {
            var _name: String? = null
            var _phoneNumber: String? = null
            var _vppaCompliance: Boolean? = null
            var _email: String? = null
            var _emailConsent: Boolean? = null
            var _whatsappConsent: Boolean? = null
            var _unverifiedEmail: String? = null
            var _unverifiedPhone: String? = null
            // Example: for {"name":"x","emailConsent":true}, selectName returns 0 and then 4,
            // storing _name and _emailConsent. The next non-matching result ends the loop, and the
            // other six variables stay null.
            loop@while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> _phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> _vppaCompliance = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    3 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> _emailConsent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    5 -> _whatsappConsent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> _unverifiedEmail = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> _unverifiedPhone = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    else -> break@loop
                }
            }

            // No value is forced non-null here, so an empty nested object {} yields an instance
            // with all eight fields null.
            return UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial(
                name = _name,
                phoneNumber = _phoneNumber,
                vppaCompliance = _vppaCompliance,
                email = _email,
                emailConsent = _emailConsent,
                whatsappConsent = _whatsappConsent,
                unverifiedEmail = _unverifiedEmail,
                unverifiedPhone = _unverifiedPhone
            )
        }

        /**
         * Writes all eight names on every call, in the same order as RESPONSE_NAMES. Unset values
         * are emitted as JSON null rather than having their keys left out.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial) {
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("phoneNumber")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
            writer.name("vppaCompliance")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.vppaCompliance)
            writer.name("email")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
            writer.name("emailConsent")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.emailConsent)
            writer.name("whatsappConsent")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.whatsappConsent)
            writer.name("unverifiedEmail")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.unverifiedEmail)
            writer.name("unverifiedPhone")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.unverifiedPhone)
        }

        /**
         * Positions 0 to 7 must match the when branches in fromJson. Inserting a name in the
         * middle would shift every later field into the wrong variable.
         */
        val RESPONSE_NAMES: List<String> = listOf("name", "phoneNumber", "vppaCompliance", "email", "emailConsent", "whatsappConsent", "unverifiedEmail", "unverifiedPhone" )
    }
}
