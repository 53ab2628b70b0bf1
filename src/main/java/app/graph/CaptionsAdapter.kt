package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object CaptionsAdapter : a_2<Captions> {
    /**
     * Branch numbers in b are positions in this list. Reordering it without changing the branches
     * would swap caption formats.
     */
    val formats: List<String> = listOf("scc", "srt", "webvtt")

    override fun b(reader: e_2, customScalarAdapters: t_2): Captions {
        var scc: String? = null
        var srt: String? = null
        var webvtt: String? = null
        // Any result other than 0–2 ends reading. Formats never seen stay null.
        while (true) {
            when (reader.T(formats)) {
                0 -> scc = c_2.f.b(reader, customScalarAdapters)
                1 -> srt = c_2.f.b(reader, customScalarAdapters)
                2 -> webvtt = c_2.f.b(reader, customScalarAdapters)
                else -> return Captions(scc, srt, webvtt)
            }
        }
    }

    override fun j(writer: f_2, customScalarAdapters: t_2, value: Captions) {
        writer.i("scc")
        c_2.f.j(writer, customScalarAdapters, value.scc)
        writer.i("srt")
        c_2.f.j(writer, customScalarAdapters, value.srt)
        writer.i("webvtt")
        c_2.f.j(writer, customScalarAdapters, value.webvtt)
    }
}
