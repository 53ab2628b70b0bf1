/*
 * Converts the Facebook sign-in mutation's JSON response to and from Kotlin models. Data reads the
 * outer object and delegates the nested identitySignInFacebook object, via obj().nullable(), to
 * IdentitySignInFacebook. That adapter collects thirteen fields into nullable locals and builds
 * the model once the object ends. The numbered when branches, the RESPONSE_NAMES list and the
 * toJson write order all depend on the same key positions, so changing one means changing all
 * three.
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
import com.talrebex.vlauthentication.IdentitySignInFacebookRequestMutation

object IdentitySignInFacebookRequestMutation_ResponseAdapter {
  object Data : Adapter<IdentitySignInFacebookRequestMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInFacebookRequestMutation.Data {
      var _identitySignInFacebook: IdentitySignInFacebookRequestMutation.IdentitySignInFacebook? = null
      // The loop stops at the first selectName result with no matching branch, which is the end of
      // the object. If identitySignInFacebook is null or missing, the returned Data holds null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _identitySignInFacebook = IdentitySignInFacebook.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return IdentitySignInFacebookRequestMutation.Data(
        identitySignInFacebook = _identitySignInFacebook
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInFacebookRequestMutation.Data) {
      writer.name("identitySignInFacebook")
      IdentitySignInFacebook.obj().nullable().toJson(writer, customScalarAdapters, value.identitySignInFacebook)
    }

    val RESPONSE_NAMES: List<String> = listOf(("identitySignInFacebook"))
  }

  object IdentitySignInFacebook : Adapter<IdentitySignInFacebookRequestMutation.IdentitySignInFacebook> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentitySignInFacebookRequestMutation.IdentitySignInFacebook {
      // The locals begin as null so that key order does not matter and absent keys are allowed.
      // Only the two tokens are checked once reading finishes.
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
      // Each matched key overwrites its local, so if the server repeats a key, the last occurrence
      // wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The token fields use the non-null StringAdapter, unlike the others, so a JSON null
          // there is rejected as it is read.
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
          // A nullable list of nullable strings: [null, "x"] reads as listOf(null, "x"), and a
          // JSON null yields a null list.
          11 -> _providers = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          12 -> _existingUser = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! checks turn a response that lacks authorizationToken or refreshToken into a
      // NullPointerException here. All remaining fields pass through as read, nulls included.
      return IdentitySignInFacebookRequestMutation.IdentitySignInFacebook(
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
     * Writes every key in list order, using JSON null for optional values that are absent. A model
     * read from a response with missing keys therefore comes back out with all thirteen keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentitySignInFacebookRequestMutation.IdentitySignInFacebook) {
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
      // Null elements inside the list are written as null, and nullable() writes null when the
      // whole list is missing.
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.providers)

      writer.name("existingUser")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.existingUser)
    }

    /**
     * Index 0 is authorizationToken and index 12 is existingUser, matching the when branches in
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
