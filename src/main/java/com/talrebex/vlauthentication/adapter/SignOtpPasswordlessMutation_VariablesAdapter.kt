/*
 * Serializes the variables of SignOtpPasswordlessMutation as the named fields site, device and
 * input. Reading them back is refused.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.SignOtpPasswordlessMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.talrebex.vlauthentication.type.adapter.SignInByPhoneOrEmailInput_InputAdapter

object SignOtpPasswordlessMutation_VariablesAdapter : Adapter<SignOtpPasswordlessMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SignOtpPasswordlessMutation {
    // Every call throws, so the adapter only works for writing variables into a request.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignOtpPasswordlessMutation
  ) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("input")
    // input is written inside its own JSON object by obj(). device is passed to its adapter
    // without that wrapper.
    SignInByPhoneOrEmailInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
