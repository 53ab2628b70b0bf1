/*
 * Writes the OTP-initiate mutation's variables as JSON fields in the order site, device, action
 * and input; reading them is unsupported.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.IdentityAuthOtpInitiateMutation
import com.talrebex.vlauthentication.type.adapter.AuthAction_ResponseAdapter
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.talrebex.vlauthentication.type.adapter.IdentityAuthOtpInitiateInput_InputAdapter

public
object IdentityAuthOtpInitiateMutation_VariablesAdapter : Adapter<IdentityAuthOtpInitiateMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityAuthOtpInitiateMutation {
    // Variables are only written, so parsing them throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdentityAuthOtpInitiateMutation) {
    // No enclosing braces are written here, so the writer must already be inside an object.
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("action")
    AuthAction_ResponseAdapter.toJson(writer, customScalarAdapters, value.action)
    // The name is written first, then obj() opens and closes a nested object for input's fields;
    // also only sequences the two calls.
    writer.name("input").also {
      IdentityAuthOtpInitiateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
    }
  }
}
