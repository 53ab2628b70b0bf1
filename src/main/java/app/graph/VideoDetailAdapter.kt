package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object VideoDetailAdapter : a_2<VideoDetail> {
    /**
     * Each branch number in b is a position in this list. Keep both in the same order when adding
     * fields.
     */
    val keys: List<String> = listOf("databaseId", "mpxGuid", "title", "date", "link", "formattedImage", "status", "streamingURL", "slug", "duration", "videoProgram", "airDate", "captions")

    /**
     * Fields may arrive in any order. A repeated key overwrites the value read earlier.
     */
    override fun b(reader: e_2, customScalarAdapters: t_2): VideoDetail {
        var databaseId: Int? = null
        var mpxGuid: String? = null
        var title: String? = null
        var date: String? = null
        var link: String? = null
        var formattedImage: String? = null
        var status: String? = null
        var streamingURL: String? = null
        var slug: String? = null
        var duration: String? = null
        var videoProgram: String? = null
        var airDate: String? = null
        var captions: Captions? = null
        while (true) {
            when (reader.T(keys)) {
                0 -> databaseId = c_2.b.b(reader, customScalarAdapters)
                1 -> mpxGuid = c_2.f.b(reader, customScalarAdapters)
                2 -> title = c_2.f.b(reader, customScalarAdapters)
                3 -> date = c_2.f.b(reader, customScalarAdapters)
                4 -> link = c_2.f.b(reader, customScalarAdapters)
                5 -> formattedImage = c_2.f.b(reader, customScalarAdapters)
                6 -> status = c_2.f.b(reader, customScalarAdapters)
                7 -> streamingURL = c_2.f.b(reader, customScalarAdapters)
                8 -> slug = c_2.f.b(reader, customScalarAdapters)
                9 -> duration = c_2.f.b(reader, customScalarAdapters)
                10 -> videoProgram = c_2.f.b(reader, customScalarAdapters)
                11 -> airDate = c_2.f.b(reader, customScalarAdapters)
                // Captions are read through CaptionsAdapter, with the same wrapping j uses to
                // write them.
                12 -> captions = c_2.b(c_2.c(CaptionsAdapter, false)).b(reader, customScalarAdapters)
                else -> {
                    // databaseId is the only field whose absence is fatal. Every other missing
                    // field stays null.
                    if (databaseId != null) {
                        return VideoDetail(
                            databaseId = databaseId,
                            mpxGuid = mpxGuid,
                            title = title,
                            date = date,
                            link = link,
                            formattedImage = formattedImage,
                            status = status,
                            streamingURL = streamingURL,
                            slug = slug,
                            duration = duration,
                            videoProgram = videoProgram,
                            airDate = airDate,
                            captions = captions
                        )
                    }
                    // If this call returns, the NullPointerException still stops parsing with no
                    // VideoDetail built.
                    i3.a_2.t(reader, "databaseId")
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Every key is written, null values included, in the same order as keys.
     */
    override fun j(writer: f_2, customScalarAdapters: t_2, value: VideoDetail) {
        writer.i("databaseId")
        c_2.b.j(writer, customScalarAdapters, value.databaseId)
        writer.i("mpxGuid")
        c_2.f.j(writer, customScalarAdapters, value.mpxGuid)
        writer.i("title")
        c_2.f.j(writer, customScalarAdapters, value.title)
        writer.i("date")
        c_2.f.j(writer, customScalarAdapters, value.date)
        writer.i("link")
        c_2.f.j(writer, customScalarAdapters, value.link)
        writer.i("formattedImage")
        c_2.f.j(writer, customScalarAdapters, value.formattedImage)
        writer.i("status")
        c_2.f.j(writer, customScalarAdapters, value.status)
        writer.i("streamingURL")
        c_2.f.j(writer, customScalarAdapters, value.streamingURL)
        writer.i("slug")
        c_2.f.j(writer, customScalarAdapters, value.slug)
        writer.i("duration")
        c_2.f.j(writer, customScalarAdapters, value.duration)
        writer.i("videoProgram")
        c_2.f.j(writer, customScalarAdapters, value.videoProgram)
        writer.i("airDate")
        c_2.f.j(writer, customScalarAdapters, value.airDate)
        writer.i("captions")
        // Mirrors the wrapping used when reading captions in b.
        c_2.b(c_2.c(CaptionsAdapter, false)).j(writer, customScalarAdapters, value.captions)
    }
}
