/*
 * Converts the OTP-validate mutation result between JSON and model objects. Data reads or writes
 * the single identityAuthOtpValidate field and hands its nested object to IdentityAuthOtpValidate.
 * That adapter maps nine sign-in fields: the two tokens, user details, the subscription flag, the
 * provider, the phone code and the existing-user flag. Readers loop on selectName until it returns
 * an index outside their list, leaving any field not seen null; only the two token fields are then
 * required.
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
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentityAuthOtpValidateMutation

public
object IdentityAuthOtpValidateMutation_ResponseAdapter {
  public object Data : Adapter<IdentityAuthOtpValidateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("identityAuthOtpValidate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityAuthOtpValidateMutation.Data {
      var identityAuthOtpValidate: IdentityAuthOtpValidateMutation.IdentityAuthOtpValidate? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the nested object's braces and nullable() turns a JSON null into a null
          // result instead of calling the inner adapter.
          0 -> identityAuthOtpValidate = IdentityAuthOtpValidate.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without identityAuthOtpValidate still yields Data, with that field null.
      return IdentityAuthOtpValidateMutation.Data(
        identityAuthOtpValidate = identityAuthOtpValidate
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityAuthOtpValidateMutation.Data) {
      writer.name("identityAuthOtpValidate")
      // The nullable wrapper writes JSON null when identityAuthOtpValidate is null.
      IdentityAuthOtpValidate.obj().nullable().toJson(writer, customScalarAdapters, value.identityAuthOtpValidate)
    }
  }

  public object IdentityAuthOtpValidate : Adapter<IdentityAuthOtpValidateMutation.IdentityAuthOtpValidate> {
    /**
     * The order of names fixes the indices matched below: authorizationToken is 0 and existingUser
     * is 8, so changing this list means renumbering every branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf("authorizationToken", "refreshToken", "userId", "email", "name", "isSubscribed", "provider", "phoneCode", "existingUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityAuthOtpValidateMutation.IdentityAuthOtpValidate {
      var authorizationToken: String? = null
      var refreshToken: String? = null
      var userId: String? = null
      var email: String? = null
      var name: String? = null
      var isSubscribed: Boolean? = null
      var provider: String? = null
      var phoneCode: Int? = null
      var existingUser: Boolean? = null
      // Each pass reads one field; a field repeated in the JSON overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The two tokens use the non-null StringAdapter, unlike the other string fields.
          0 -> authorizationToken = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> refreshToken = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> isSubscribed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> provider = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // phoneCode is read as an integer, not a string.
          7 -> phoneCode = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> existingUser = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on both tokens throws NullPointerException when either field never appeared, so a
      // payload lacking a token fails to parse while the other seven fields may be absent.
      return IdentityAuthOtpValidateMutation.IdentityAuthOtpValidate(
        authorizationToken = authorizationToken!!,
        refreshToken = refreshToken!!,
        userId = userId,
        email = email,
        name = name,
        isSubscribed = isSubscribed,
        provider = provider,
        phoneCode = phoneCode,
        existingUser = existingUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityAuthOtpValidateMutation.IdentityAuthOtpValidate) {
      // Fields are written in the same order as RESPONSE_NAMES, and null optional fields are
      // written as JSON null rather than skipped.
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
      writer.name("isSubscribed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribed)
      writer.name("provider")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.provider)
      writer.name("phoneCode")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.phoneCode)
      writer.name("existingUser")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.existingUser)
    }
  }
}
