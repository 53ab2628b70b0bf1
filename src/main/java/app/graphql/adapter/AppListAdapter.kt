/*
 * Reads and writes the homepage payload as HomepageData. The appList array goes through
 * AppItemAdapter and the allVerticalVideo object goes through EdgesAdapter.
 */
package app.graphql.adapter

import app.graphql.AllVerticalVideoEdges
import app.graphql.AppList
import app.graphql.HomepageData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Homepage data response of [HomepageData]
 */
@Suppress("all")
object AppListAdapter : Adapter<HomepageData> {
  /**
   * Both fields are optional here; unlike EdgesAdapter, this adapter never calls missingField.
   */
  val RESPONSE_FIELDS = listOf("appList", "allVerticalVideo")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageData {
    var appList: List<AppList?>? = null
    var allVerticalVideo: AllVerticalVideoEdges? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> appList = AppItemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        // A missing or null allVerticalVideo leaves the property null; when the object is present,
        // EdgesAdapter still requires its edges array.
        1 -> allVerticalVideo = EdgesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return HomepageData(
      appList = appList,
      allVerticalVideo = allVerticalVideo
    )
  }

  /**
   * Emits both keys even when their values are null, so a round trip keeps the keys present.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HomepageData) {
    writer.name("appList")
    AppItemAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.appList)
    writer.name("allVerticalVideo")
    EdgesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.allVerticalVideo)
  }
}
