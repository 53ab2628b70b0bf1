package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object FeaturedImageAdapter : a_2<FeaturedImage> {
    val keys: List<String> = listOf("node")

    override fun b(reader: e_2, customScalarAdapters: t_2): FeaturedImage {
        var node: app.graph.Node1? = null
        // Any result other than 0 ends the loop. A repeated node keeps the last one read.
        while (reader.T(keys) == 0) {
            // FeaturedImage holds a Node1, so its node goes through MediaItemAdapter.
            node = c_2.c(MediaItemAdapter, false).b(reader, customScalarAdapters)
        }
        if (node != null) {
            return FeaturedImage(node)
        }
        // Reached only when no node was read.
        i3.a_2.t(reader, "node")
        throw NullPointerException()
    }

    override fun j(writer: f_2, customScalarAdapters: t_2, value: FeaturedImage) {
        writer.i("node")
        c_2.c(MediaItemAdapter, false).j(writer, customScalarAdapters, value.node)
    }
}
