/*
 * Converts the Apple sign-in mutation's JSON response to and from Kotlin models. Data reads the
 * outer object and hands the nested object, through obj().nullable(), to IdentitySignInApple. That
 * adapter gathers thirteen fields into locals and builds the model only after the object ends. The
 * when branch indices, the RESPONSE_NAMES order and the toJson write order must stay in step,
 * since selectName reports keys by list position.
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
import com.talrebex.vlauthentication.IdentitySignInAppleRequestMutation

object IdentitySignInAppleRequestMutation_ResponseAdapter {
  object Data : Adapter<IdentitySignInAppleRequestMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInAppleRequestMutation.Data {
      var _identitySignInApple: IdentitySignInAppleRequestMutation.IdentitySignInApple? = null
      // The loop runs until selectName reports no further listed key. A JSON null or an absent
      // identitySignInApple both produce a Data holding null rather than an error.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _identitySignInApple = IdentitySignInApple.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentitySignInAppleRequestMutation.Data(
        identitySignInApple = _identitySignInApple
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInAppleRequestMutation.Data) {
      writer.name("identitySignInApple")
      IdentitySignInApple.obj().nullable().toJson(writer, customScalarAdapters, value.identitySignInApple)
    }

    val RESPONSE_NAMES: List<String> = listOf(("identitySignInApple"))
  }

  object IdentitySignInApple : Adapter<IdentitySignInAppleRequestMutation.IdentitySignInApple> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInAppleRequestMutation.IdentitySignInApple {
      // Every local starts null so the loop can take keys in any order, or not at all. Only the
      // two token fields are checked once the loop ends.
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
      // Each recognised key writes its own local, so a key sent twice keeps the later value. Keys
      // that are not in RESPONSE_NAMES never reach a numbered branch.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // authorizationToken and refreshToken go through the non-null StringAdapter, so a JSON
          // null for either is rejected while reading, before the model is built.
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
          // Both the list and its elements may be null. For example, ["a", null] reads as
          // listOf("a", null), while a JSON null gives a null list.
          11 -> _providers = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          12 -> _existingUser = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on the two tokens throws NullPointerException when either key never appeared, so a
      // response without tokens fails instead of producing a model. Every other field may stay
      // null.
      return IdentitySignInAppleRequestMutation.IdentitySignInApple(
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

    /**
     * Writes all thirteen keys in RESPONSE_NAMES order and emits JSON null for missing optional
     * values, so the output always carries the full key set.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInAppleRequestMutation.IdentitySignInApple) {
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
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.providers)

      writer.name("existingUser")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.existingUser)
    }

    /**
     * authorizationToken sits at index 0 and existingUser at index 12, matching the branches in
     * fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      ("authorizationToken"),
      ("refreshToken"),
      ("userId"),
      ("email"),
      ("name"),
      ("picture"),
      ("isSubscribed"),
      ("provider"),
      ("passwordEnabled"),
      ("phoneNumber"),
      ("phoneCode"),
      ("providers"),
      ("existingUser")
    )
  }
}
