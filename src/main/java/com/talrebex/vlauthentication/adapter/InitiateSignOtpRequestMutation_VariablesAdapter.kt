/*
 * Serializes the variables of InitiateSignOtpRequestMutation as three named JSON fields, site,
 * device and input, each through its own adapter. Reading variables back is not supported.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.talrebex.vlauthentication.InitiateSignOtpRequestMutation
import com.talrebex.vlauthentication.type.adapter.EntitlementDevice_ResponseAdapter
import com.talrebex.vlauthentication.type.adapter.InitiatePasswordlessSignInput_InputAdapter

object InitiateSignOtpRequestMutation_VariablesAdapter :
    Adapter<InitiateSignOtpRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InitiateSignOtpRequestMutation {
    // Every read throws, so this adapter can only be used to write variables into a request.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InitiateSignOtpRequestMutation
  ) {
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
    writer.name("device")
    EntitlementDevice_ResponseAdapter.toJson(writer, customScalarAdapters, value.device)
    writer.name("input")
    // obj() opens and closes a JSON object around the fields written by the input adapter, after
    // the name written just above.
    InitiatePasswordlessSignInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
