/*
 * Maps the JSON response of SignOtpPasswordlessMutation onto its Kotlin data classes and back.
 * Data handles the top-level identitySignOtpPasswordless field. It passes the nested object to
 * IdentitySignOtpPasswordless, wrapped in obj() to open and close the object and nullable() to
 * allow a JSON null. The inner adapter collects up to thirteen named fields into local variables,
 * then builds the result, requiring authorizationToken and refreshToken. Writing emits every field
 * by name in a fixed order, nulls included.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.SignOtpPasswordlessMutation

object SignOtpPasswordlessMutation_ResponseAdapter {
  object Data : Adapter<SignOtpPasswordlessMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("identitySignOtpPasswordless")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SignOtpPasswordlessMutation.Data {
      var _identitySignOtpPasswordless:
          SignOtpPasswordlessMutation.IdentitySignOtpPasswordless? = null
      // Loops until selectName returns something other than 0. If identitySignOtpPasswordless is
      // absent or JSON null, Data is built with it null.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _identitySignOtpPasswordless =
              IdentitySignOtpPasswordless.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return SignOtpPasswordlessMutation.Data(
        identitySignOtpPasswordless = _identitySignOtpPasswordless
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignOtpPasswordlessMutation.Data
    ) {
      writer.name("identitySignOtpPasswordless")
      IdentitySignOtpPasswordless.obj().nullable().toJson(writer, customScalarAdapters, value.identitySignOtpPasswordless)
    }
  }

  object IdentitySignOtpPasswordless : Adapter<SignOtpPasswordlessMutation.IdentitySignOtpPasswordless> {
    /**
     * The index of each name equals the number of its branch in fromJson: authorizationToken is 0,
     * providers is 11 and existingUser is 12. Adding or reordering a name needs the matching
     * branch changed too.
     */
    val RESPONSE_NAMES: List<String> = listOf("authorizationToken", "refreshToken", "userId",
        "email", "name", "picture", "isSubscribed", "provider", "passwordEnabled", "phoneNumber",
        "phoneCode", "providers", "existingUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SignOtpPasswordlessMutation.IdentitySignOtpPasswordless {
      // Every field starts as null, so an absent key stays null. Required fields are checked only
      // when the result is built.
      var _authorizationToken: String? = null
      var _refreshToken: String? = null
      var _userId: String? = null
      var _email: String? = null
      var _name: String? = null
      var _picture: String? = null
      var _isSubscribed: Boolean? = null
      var _provider: String? = null
      var _passwordEnabled: Boolean? = null
      var _phoneNumber: String? = null
      var _phoneCode: Int? = null
      var _providers: List<String?>? = null
      var _existingUser: Boolean? = null
      // Each match is routed by its index, so the loop stops at the first selectName result that
      // is not 0 through 12.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The two tokens use StringAdapter while every other string uses NullableStringAdapter,
          // matching their non-null types in the result.
          0 -> _authorizationToken = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _refreshToken = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _picture = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _isSubscribed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _passwordEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> _phoneCode = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // nullable() accepts a JSON null for the whole list, list() reads an array, and
          // NullableStringAdapter reads each element. For example, ["a", null] becomes a two-item
          // list whose second item is null.
          11 -> _providers = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          12 -> _existingUser = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The !! on each token throws NullPointerException if that key was missing. For example, a
      // response holding only refreshToken leaves authorizationToken null and fails here, after
      // the whole object has been consumed.
      return SignOtpPasswordlessMutation.IdentitySignOtpPasswordless(
        authorizationToken = _authorizationToken!!,
        refreshToken = _refreshToken!!,
        userId = _userId,
        email = _email,
        name = _name,
        picture = _picture,
        isSubscribed = _isSubscribed,
        provider = _provider,
        passwordEnabled = _passwordEnabled,
        phoneNumber = _phoneNumber,
        phoneCode = _phoneCode,
        providers = _providers,
        existingUser = _existingUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SignOtpPasswordlessMutation.IdentitySignOtpPasswordless
    ) {
      // Each name is written before its value, as JsonWriter requires, in the same order as
      // RESPONSE_NAMES. When reached through Data, the enclosing object comes from the obj()
      // wrapper.
      writer.name("authorizationToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.authorizationToken)
      writer.name("refreshToken")
      StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
      writer.name("userId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)
      writer.name("email")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("picture")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.picture)
      writer.name("isSubscribed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribed)
      writer.name("provider")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)
      writer.name("passwordEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.passwordEnabled)
      writer.name("phoneNumber")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
      writer.name("phoneCode")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.phoneCode)
      writer.name("providers")
      // Mirrors the read side: a null list writes JSON null, and otherwise it writes an array
      // whose null elements are written as nulls.
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.providers)
      writer.name("existingUser")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.existingUser)
    }
  }
}
