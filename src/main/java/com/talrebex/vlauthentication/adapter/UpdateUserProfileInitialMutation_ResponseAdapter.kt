package com.talrebex.vlauthentication.adapter

import H5.Adapter
import H5.Adapters
import H5.CustomScalarAdapters
import L5.JsonReader
import L5.JsonWriter
import com.talrebex.vlauthentication.UpdateUserProfileInitialMutation

object UpdateUserProfileInitialMutation_ResponseAdapter {
    // Data
    object Data : Adapter<UpdateUserProfileInitialMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserProfileInitialMutation.Data {
            var _updateUserProfileInitial: UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial? = null
            loop@while(true) {
                // Branch 0 matches the only name in RESPONSE_NAMES. A missing key leaves
                // identityUpdateUserProfileInitial null instead of failing.
                when (reader.T(RESPONSE_NAMES)) {
                    0 -> _updateUserProfileInitial = Adapters.b(Adapters.c(IdentityUpdateUserProfileInitial)).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return UpdateUserProfileInitialMutation.Data(
                identityUpdateUserProfileInitial = _updateUserProfileInitial
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserProfileInitialMutation.Data) {
            writer.i("identityUpdateUserProfileInitial")
            Adapters.b(Adapters.c(IdentityUpdateUserProfileInitial)).toJson(writer, customScalarAdapters, value.identityUpdateUserProfileInitial)
        }

        val RESPONSE_NAMES: List<String> = listOf("identityUpdateUserProfileInitial")
    }

    // IdentityUpdateUserProfileInitial
    object IdentityUpdateUserProfileInitial : Adapter<UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial> {
        /**
         * Every property here is optional. A key absent from the input leaves that property null,
         * unlike status in the sign-out response, which throws.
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
            loop@while(true) {
                // Branches 0 to 7 follow RESPONSE_NAMES position by position, so 2 is
                // "vppaCompliance" and 7 is "unverifiedPhone". Adding or moving a name means
                // renumbering these branches to match.
                when (reader.T(RESPONSE_NAMES)) {
                    0 -> _name = Adapters.c.fromJson(reader, customScalarAdapters)
                    1 -> _phoneNumber = Adapters.c.fromJson(reader, customScalarAdapters)
                    2 -> _vppaCompliance = Adapters.f.fromJson(reader, customScalarAdapters)
                    3 -> _email = Adapters.c.fromJson(reader, customScalarAdapters)
                    4 -> _emailConsent = Adapters.f.fromJson(reader, customScalarAdapters)
                    5 -> _whatsappConsent = Adapters.f.fromJson(reader, customScalarAdapters)
                    6 -> _unverifiedEmail = Adapters.c.fromJson(reader, customScalarAdapters)
                    7 -> _unverifiedPhone = Adapters.c.fromJson(reader, customScalarAdapters)

                    else -> break@loop
                }
            }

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

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserProfileInitialMutation.IdentityUpdateUserProfileInitial) {
            // All eight names are written unconditionally, in the same order as RESPONSE_NAMES.
            writer.i("name")
            Adapters.c.toJson(writer, customScalarAdapters, value.name)
            writer.i("phoneNumber")
            Adapters.c.toJson(writer, customScalarAdapters, value.phoneNumber)
            writer.i("vppaCompliance")
            Adapters.f.toJson(writer, customScalarAdapters, value.vppaCompliance)
            writer.i("email")
            Adapters.c.toJson(writer, customScalarAdapters, value.email)
            writer.i("emailConsent")
            Adapters.f.toJson(writer, customScalarAdapters, value.emailConsent)
            writer.i("whatsappConsent")
            Adapters.f.toJson(writer, customScalarAdapters, value.whatsappConsent)
            writer.i("unverifiedEmail")
            Adapters.c.toJson(writer, customScalarAdapters, value.unverifiedEmail)
            writer.i("unverifiedPhone")
            Adapters.c.toJson(writer, customScalarAdapters, value.unverifiedPhone)
        }

        /**
         * The position of each name sets its branch number in fromJson. Changing the order here
         * shifts which property each value is stored in.
         */
        val RESPONSE_NAMES: List<String> = listOf("name", "phoneNumber", "vppaCompliance", "email", "emailConsent", "whatsappConsent", "unverifiedEmail", "unverifiedPhone" )
    }
}
