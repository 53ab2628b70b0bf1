/*
 * Writes the single site variable of SignOutTveMutation as a named string field. Reading variables
 * back throws IllegalStateException, so the adapter is write-only.
 */
package com.talrebex.vlauthentication.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.SignOutTveMutation

object SignOutTveMutation_VariablesAdapter : Adapter<SignOutTveMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SignOutTveMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SignOutTveMutation
  ) {
    // Unlike the other two mutations' variables, only site is sent here, with no device or input
    // fields.
    writer.name("site")
    StringAdapter.toJson(writer, customScalarAdapters, value.site)
  }
}
