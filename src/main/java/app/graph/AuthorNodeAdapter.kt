package app.graph

import p5.a_2
import p5.c_2
import p5.t_2
import t5.e_2
import t5.f_2

object AuthorNodeAdapter : a_2<AuthorNode> {
    val keys: List<String> = listOf("name")

    override fun b(reader: e_2, customScalarAdapters: t_2): AuthorNode {
        var name: String? = null
        // name is optional. The loop ends on any result but 0, leaving name null if it was never
        // read.
        while (reader.T(keys) == 0) {
            name = c_2.f.b(reader, customScalarAdapters)
        }
        return AuthorNode(name)
    }

    override fun j(writer: f_2, customScalarAdapters: t_2, value: AuthorNode) {
        writer.i("name")
        c_2.f.j(writer, customScalarAdapters, value.name)
    }
}
