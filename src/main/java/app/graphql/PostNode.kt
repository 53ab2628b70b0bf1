/*
 * Holds one node of the ArticlePage articles list: its __typename and the fields of the Posts
 * fragment. Both are non-null and take part in equality, and toString labels the object Node.
 */
package app.graphql

class PostNode(val typename: String, val posts: app.graph.Posts) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostNode) return false
        if (typename != other.typename) return false
        if (posts != other.posts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + posts.hashCode()
        return result
    }

    override fun toString(): String {
        return "Node(__typename=$typename, posts=$posts)"
    }
}
