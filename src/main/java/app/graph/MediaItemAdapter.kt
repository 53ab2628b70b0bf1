package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object MediaItemAdapter : a_2<Node1> {
    /**
     * Branch numbers in b are positions in this list, so the order must stay in step.
     */
    val keys: List<String> = listOf("sourceUrl", "mediaType", "filePath", "date")

    override fun b(reader: e_2, customScalarAdapters: t_2): Node1 {
        var sourceUrl: String? = null
        var mediaType: String? = null
        var filePath: String? = null
        var date: String? = null
        // No field is required. Missing ones stay null, and the first unmatched result returns.
        while (true) {
            when (reader.T(keys)) {
                0 -> sourceUrl = c_2.f.b(reader, customScalarAdapters)
                1 -> mediaType = c_2.f.b(reader, customScalarAdapters)
                2 -> filePath = c_2.f.b(reader, customScalarAdapters)
                3 -> date = c_2.f.b(reader, customScalarAdapters)
                else -> return Node1(sourceUrl, mediaType, filePath, date)
            }
        }
    }

    /**
     * All four keys are always written, null values included.
     */
    override fun j(writer: f_2, customScalarAdapters: t_2, value: Node1) {
        writer.i("sourceUrl")
        c_2.f.j(writer, customScalarAdapters, value.sourceUrl)
        writer.i("mediaType")
        c_2.f.j(writer, customScalarAdapters, value.mediaType)
        writer.i("filePath")
        c_2.f.j(writer, customScalarAdapters, value.filePath)
        writer.i("date")
        c_2.f.j(writer, customScalarAdapters, value.date)
    }
}
