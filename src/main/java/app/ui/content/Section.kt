/*
 * Holds a section's id and title, with featured and extra topics in separate lists.
 */
package app.ui.content

import app.topic.Topic

data class Section (
    val id: String,
    val title: String,
    val featuredTopics: List<Topic>,
    val extraTopics: List<Topic>
)
