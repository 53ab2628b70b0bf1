package app.graphql.adapter

import app.graphql.AllVerticalVideoEdges
import app.graphql.AppList
import app.graphql.HomepageData
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ResponseAdapter
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter2

/**
 * Homepage data response of [HomepageData]
 */
@Suppress("all")
object AppListAdapter : ResponseAdapter<HomepageData> {
  /**
   * appList and allVerticalVideo are both optional, and absence leaves them null.
   */
  val RESPONSE_FIELDS = listOf("appList", "allVerticalVideo")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomepageData {
    var appList: List<AppList?>? = null
    var allVerticalVideo: AllVerticalVideoEdges? = null
    while (true) {
      when (reader.T(RESPONSE_FIELDS)) {
        // Each app entry is decoded by AppItemAdapter and may itself be null.
        0 -> appList = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(AppItemAdapter)))).fromJson(reader, customScalarAdapters)
        // Unlike appList, allVerticalVideo is one object; when present, its "edges" must exist or
        // EdgesAdapter fails.
        1 -> allVerticalVideo = Adapters.nullable(Adapters.obj(EdgesAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return HomepageData(
      appList = appList,
      allVerticalVideo = allVerticalVideo
    )
  }

  override fun toJson(writer: JsonWriter2, customScalarAdapters: CustomScalarAdapters, value: HomepageData) {
    writer.i("appList")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(AppItemAdapter)))).toJson(writer, customScalarAdapters, value.appList)
    writer.i("allVerticalVideo")
    Adapters.nullable(Adapters.obj(EdgesAdapter)).toJson(writer, customScalarAdapters, value.allVerticalVideo)
  }
}
