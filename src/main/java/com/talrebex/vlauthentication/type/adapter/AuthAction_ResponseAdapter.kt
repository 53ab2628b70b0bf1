/*
 * Reads and writes the AuthAction enum as a bare JSON string. On read it maps the string through
 * AuthAction.safeValueOf, and on write it emits rawValue.
 */
package com.talrebex.vlauthentication.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.talrebex.vlauthentication.type.AuthAction

internal object AuthAction_ResponseAdapter : Adapter<AuthAction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AuthAction {
    val rawValue = reader.nextString()
    // If nextString returns null, the !! throws NullPointerException.
    return AuthAction.safeValueOf(rawValue!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AuthAction,
  ) {
    writer.value(value.rawValue)
  }
}
