package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object AuthorAdapter : a_2<Author> {
    val keys: List<String> = listOf("node")

    override fun b(reader: e_2, customScalarAdapters: t_2): Author {
        var node: app.graph.AuthorNode? = null
        // Any result other than 0 ends the loop. A repeated node keeps the last one read.
        while (reader.T(keys) == 0) {
            node = c_2.c(AuthorNodeAdapter, false).b(reader, customScalarAdapters)
        }
        if (node != null) {
            return Author(node)
        }
        // Reached only when no node was read.
        i3.a_2.t(reader, "node")
        throw NullPointerException()
    }

    override fun j(writer: f_2, customScalarAdapters: t_2, value: Author) {
        writer.i("node")
        c_2.c(AuthorNodeAdapter, false).j(writer, customScalarAdapters, value.node)
    }
}
