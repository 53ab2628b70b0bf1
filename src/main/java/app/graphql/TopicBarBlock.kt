/*
 * Topic bar item with a typename and two nullable variants, a topic or a link; toString prints it
 * as InnerBlock.
 */
package app.graphql

data class TopicBarBlock(
    val __typename: String,
    val onRkvTopicBarTopic: TopicBarTopicBlock?,
    val onRkvTopicBarLink: TopicBarLinkBlock?
) {
    override fun toString(): String {
        return "InnerBlock(__typename=$__typename, onRkvTopicBarTopic=$onRkvTopicBarTopic, onRkvTopicBarLink=$onRkvTopicBarLink)"
    }
}
