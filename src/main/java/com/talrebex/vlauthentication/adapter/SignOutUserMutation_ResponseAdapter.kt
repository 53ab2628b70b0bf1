/*
 * Converts the JSON response of the sign-out mutation into SignOutUserMutation.Data and back. Data
 * reads the single top-level field and hands its nested object to IdentitySignOutUser, which reads
 * the status string. Each toJson walks the same two levels in the same order. Each fromJson
 * matches field names against its own RESPONSE_NAMES list, so the when branches must keep that
 * list's index order.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.SignOutUserMutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SignOutUserMutation_ResponseAdapter {
    // Data
    object Data : Adapter<SignOutUserMutation.Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignOutUserMutation.Data {
            var _identitySignOutUser: SignOutUserMutation.IdentitySignOutUser? = null
            loop@while(true) {
                // selectName gives the next field's index in RESPONSE_NAMES, and any other result
                // ends the loop. A field that never appears leaves its value null.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj() handles the nested object's braces and nullable() lets a JSON null
                    // through, so "identitySignOutUser": null yields Data(identitySignOutUser =
                    // null).
                    0 -> _identitySignOutUser = IdentitySignOutUser.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return SignOutUserMutation.Data(
                identitySignOutUser = _identitySignOutUser
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignOutUserMutation.Data) {
            writer.name("identitySignOutUser")
            IdentitySignOutUser.obj().nullable().toJson(writer, customScalarAdapters, value.identitySignOutUser)
        }

        val RESPONSE_NAMES: List<String> = listOf("identitySignOutUser")
    }

    // IdentitySignOutUser
    object IdentitySignOutUser : Adapter<SignOutUserMutation.IdentitySignOutUser> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignOutUserMutation.IdentitySignOutUser {
            var _status: String? = null
            loop@while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _status = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // status is required: if the response never carried it, the !! throws
            // NullPointerException instead of building the object.
            return SignOutUserMutation.IdentitySignOutUser(
                status = _status!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignOutUserMutation.IdentitySignOutUser) {
            writer.name("status")
            StringAdapter.toJson(writer, customScalarAdapters, value.status)
        }

        val RESPONSE_NAMES: List<String> = listOf("status")
    }
}
