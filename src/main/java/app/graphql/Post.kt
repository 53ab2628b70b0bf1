/*
 * Holds the post returned by ArticleBySlug: the __typename string and the PostsWebViewDetails
 * fragment read from the same object. Both fields are non-null and are used by equals, hashCode
 * and toString, where the text labels the first one __typename.
 */
package app.graphql

import app.graph.PostsWebViewDetails

class Post(
    val typename: String,
    val postsWebViewDetails: PostsWebViewDetails)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Post) return false
        if (typename != other.typename) return false
        if (postsWebViewDetails != other.postsWebViewDetails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + postsWebViewDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "Post(__typename=$typename, postsWebViewDetails=$postsWebViewDetails)"
    }
}
