/*
 * Turns the homepage GraphQL response into a HomePage. It runs one query, then reads each
 * editorial block in order and turns it into content items, storylines, video rails or navigation
 * topics. A single while loop walks each edge's block list by index, so a heading can look one
 * block ahead, take the storylines, feed or show panel block that follows, and pass that block its
 * text. Every branch adds to the same lists, so the output keeps the order of the blocks.
 * Navigation always starts with a fixed live entry, and an announcement is added when the response
 * holds one.
 */
package app.homepage

import app.data.DataFetchPolicy
import app.graphql.AnnouncementData
import app.graphql.HomepageQuery
import app.model.Announcement
import app.home.model.HomeItem
import app.home.model.CoreImage
import app.home.model.ElectionCalendarGroup
import app.home.model.ElectionCalendarRow
import app.home.model.ElectionCountdown
import app.home.model.ElectionScorecardGroup
import app.home.model.Heading
import app.home.model.HomePage
import app.home.model.LiveVideoPlaceholder
import app.home.model.LoadMoreButton
import app.home.model.NavigationTopic
import app.home.model.StorylineItem
import app.model.video.VideoRail
import app.util3.addRelatedContent
import app.util3.buildVideoGroups
import app.util3.groupItems
import app.util3.mapToItems
import app.util3.partitionAds
import app.util5.unescapeHtml
import logging.AppLogger
import com.apollographql.apollo.ApolloClient

/**
 * Only the Apollo client is held, so each fetchHomepage call builds a fresh HomePage from its own
 * lists.
 */
class HomepageRepository(
    val apolloClient: ApolloClient
) {

    suspend fun fetchHomepage(
        cache: DataFetchPolicy
    ): HomePage {
        AppLogger.i("Homepage called")

        val response = apolloClient.query(
            HomepageQuery()
        // The app's Apollo 4 client keeps no normalized cache, so every policy reads from the server.
        ).execute()

        // This throws when the response carries errors or no data, so nothing below runs on
        // partial content.
        val data: AnnouncementData = response.dataAssertNoErrors

        // Storylines go into this list and also, grouped, into contentBlocks, so the same items
        // appear in both.
        val storylines: MutableList<StorylineItem> = ArrayList()
        // This list is filled only from topic bar blocks, and its entries are appended after the
        // fixed live entry.
        val navItems: MutableList<NavigationTopic> = ArrayList()

        // These two lists are handed to partitionAds and addRelatedContent alongside the loop's
        // own additions, so they must exist before the walk.
        val videoFeedItems = ArrayList<VideoRail>()
        val contentBlocks = ArrayList<HomeItem>()

        // Edges are read in order, and each edge's output follows the previous edge's output.
        // pendingHeading is declared per edge, so a heading never carries over to the next edge.
        data.editorialBlocks?.edges?.forEach { edge ->
            edge.node.editorBlocks?.let { blocks ->
                var pendingHeading: String? = null
                var i = 0
                while (i < blocks.size) {
                    val block = blocks[i]
                    // The look-ahead is read before i moves. At the last block it is null, and the
                    // heading falls through to the plain Heading case.
                    val nextBlock = blocks.getOrNull(i + 1)
                    // i advances before any branch runs, so each continue below moves on to the
                    // next block instead of repeating the same one.
                    i++
                    if (block == null) continue
                    // Type names that match no branch produce nothing.
                    val blockType = block.typename

                    when (blockType) {
                        "MsnowElectionScoreCard" -> {
                            // Blank or missing URLs are dropped. A URL joins the last content item
                            // when that item is already a scorecard group, so URLs A then B give
                            // one group [A, B], while A, an image, then B give two groups.
                            block.msnowElectionScoreCard?.iframeUrl?.takeIf { it.isNotBlank() }?.let { url ->
                                val last = contentBlocks.lastOrNull()
                                if (last is ElectionScorecardGroup) {
                                    val idx = contentBlocks.lastIndex
                                    contentBlocks[idx] = ElectionScorecardGroup(last.urls + url)
                                } else {
                                    contentBlocks.add(ElectionScorecardGroup(listOf(url)))
                                }
                            }
                        }

                        "CoreHeading" -> {
                            // A heading without data or attributes is skipped entirely and does
                            // not update pendingHeading.
                            val headingData = block.coreHeading ?: continue
                            val attrs = headingData.attributes ?: continue
                            val headline = attrs.content.orEmpty().unescapeHtml()
                            // The text is kept for later load more buttons and show panels in the
                            // same edge, even when the heading itself is consumed.
                            pendingHeading = headline

                            // Only the block directly after the heading is checked. These three
                            // types take the heading's text and are then skipped by the main loop.
                            when (nextBlock?.typename) {
                                "RkvStorylines" -> {
                                    nextBlock.rkvStorylines?.let { storyBlock ->
                                        val items = storyBlock.mapToItems()
                                        storylines += items
                                        // Storyline headings are always emitted at level 2.0
                                        // rather than at the heading's own level, and only when
                                        // the storylines data is present.
                                        contentBlocks += Heading(headline, 2.0)
                                        contentBlocks += items.groupItems()
                                    }
                                    // The next block is skipped even when its storylines data was
                                    // null, so it is never handled on its own.
                                    i++ // consume
                                }

                                "RkvFeed" -> {
                                    // No Heading item is added here; the heading text is passed to
                                    // buildVideoGroups instead.
                                    nextBlock.rkvFeed?.let { feedBlock ->
                                        feedBlock.buildVideoGroups(headline)
                                            .partitionAds(contentBlocks, videoFeedItems)
                                    }
                                    i++ // consume
                                }

                                "RkvShowPanel" -> {
                                    nextBlock.rkvShowPanel?.let { panelData ->
                                        panelData.addRelatedContent(pendingHeading, contentBlocks)
                                    }
                                    i++ // consume
                                }

                                else -> {
                                    // For any other next block, the heading becomes its own item
                                    // at its declared level, and the next block is handled
                                    // normally on the next pass.
                                    contentBlocks += Heading(headline, attrs.level)
                                }
                            }
                        }

                        "RkvStorylines" -> {
                            // Storylines with no heading before them are added without a Heading
                            // item.
                            block.rkvStorylines?.let { storyBlock ->
                                val items = storyBlock.mapToItems()
                                storylines += items
                                contentBlocks += items.groupItems()
                            }
                        }

                        "RkvFeed" -> {
                            // A feed without a preceding heading gets "Content" as its group
                            // title.
                            block.rkvFeed?.let { feedBlock ->
                                feedBlock.buildVideoGroups("Content")
                                    .partitionAds(contentBlocks, videoFeedItems)
                            }
                        }

                        "CoreImage" -> {
                            val info = block.coreImage?.attributes ?: continue
                            // A missing or blank URL drops the image.
                            val url = info.url.orEmpty()
                            if (url.isNotBlank()) {
                                // A px suffix is stripped before the width is parsed as an
                                // integer: "600px" gives 600, while "50%" or "auto" gives null.
                                contentBlocks += CoreImage(
                                    url = url,
                                    width = info.width
                                        ?.replace("px", "")
                                        ?.toIntOrNull()
                                )
                            }
                        }

                        "MsnowElectionCalendarRow" -> {}
                        "MsnowElectionCalendar" -> {
                            // Rows are read only from this block's inner blocks; calendar rows at
                            // the top level produce nothing.
                            val calBlock = block.msnowElectionCalendar ?: continue
                            val attrs = calBlock.attributes ?: continue
                            val rows = buildList {
                                // Inner blocks that are null or are not calendar rows are skipped.
                                // Each blank link becomes null, so a row with only a senate link
                                // keeps that link and has null house and governor links.
                                calBlock.innerBlocks?.forEach { inner ->
                                    val a = inner?.onMsnowElectionCalendarRow?.attributes ?: return@forEach
                                    add(
                                        ElectionCalendarRow(
                                            a.stateName,
                                            a.senateLink.takeIf { it.isNotBlank() },
                                            a.houseLink.takeIf { it.isNotBlank() },
                                            a.governorLink.takeIf { it.isNotBlank() }
                                        )
                                    )
                                }
                            }
                            // A calendar with no usable rows adds nothing.
                            if (rows.isNotEmpty()) {
                                contentBlocks += ElectionCalendarGroup(attrs.title, attrs.linkTitle, attrs.link, rows)
                            }
                        }

                        "MsnowCountdown" -> {
                            val cd = block.msnowCountdown?.attributes ?: continue
                            val title = cd.title
                            val targetDate = cd.countdownDateTime
                            // Both the title and the target date must be non-blank. A blank link
                            // is stored as null.
                            if (title.isNotBlank() && targetDate.isNotBlank()) {
                                contentBlocks += ElectionCountdown(
                                    title = title,
                                    countdownDateTime = targetDate,
                                    countdownEndedText = cd.countdownEndedText,
                                    link = cd.link.takeIf { it.isNotBlank() }
                                )
                            }
                        }

                        "RkvLiveVideoPlaceholder" -> {
                            // The placeholder is added without reading any data from the block.
                            contentBlocks += LiveVideoPlaceholder
                        }

                        "RkvTopicBar", "RkvTopicBarLink" -> {
                            // Each topic bar adds its entries to navItems in child order, after
                            // the entries of earlier bars.
                            block.rkvTopicBar?.let { bar ->
                                val linkGroup = mutableListOf<NavigationTopic>()
                                bar.innerBlocks?.forEach { child ->
                                    val rawTopic = child?.onRkvTopicBarTopic
                                    // A topic needs a non-blank name and slug and carries the term
                                    // ID. Anything else yields null here.
                                    val topic = rawTopic?.let { item ->
                                        val data = item.attributes ?: return@let null
                                        val label = data.name.orEmpty().unescapeHtml()
                                        val slugValue = data.slug.orEmpty()
                                        val termIdValue = data.termId
                                        if (label.isBlank() || slugValue.isBlank()) {
                                            null
                                        } else {
                                            NavigationTopic(label, slugValue, null, termIdValue)
                                        }
                                    }

                                    val rawLink = child?.onRkvTopicBarLink
                                    // A link needs a non-blank name and URL and carries no slug or
                                    // term ID.
                                    val link = rawLink?.let { item ->
                                        val data = item.attributes ?: return@let null
                                        val label = data.name.orEmpty().unescapeHtml()
                                        val targetUrl = data.url.orEmpty()
                                        if (label.isBlank() || targetUrl.isBlank()) {
                                            null
                                        } else {
                                            NavigationTopic(label, null, targetUrl, null)
                                        }
                                    }

                                    // A child can yield a topic, a link, both or neither.
                                    // listOfNotNull keeps only those that were built, with the
                                    // topic first.
                                    linkGroup += listOfNotNull(topic, link)
                                }
                                navItems += linkGroup
                            }
                        }

                        "RkvTopicLoadMoreButton" -> {
                            block.rkvTopicLoadMoreButton?.let { buttonBlock ->
                                buttonBlock.attributes?.let { attrs ->
                                    val slug = attrs.slug.orEmpty()
                                    // A missing label falls back to "Show More", and a missing
                                    // slug becomes an empty string. The button carries the last
                                    // heading seen in this edge, or null if none came before it.
                                    val label = attrs.label ?: "Show More"
                                    contentBlocks += LoadMoreButton(slug, label, pendingHeading)
                                }
                            }
                        }

                        "RkvShowPanel" -> {
                            // A show panel that no heading consumed gets an empty heading here
                            // rather than pendingHeading.
                            block.rkvShowPanel.addRelatedContent("", contentBlocks)
                        }
                    }
                }
            }
        }

        // The live entry always comes first, ahead of every topic bar entry.
        val navigationTopics = listOf(
            NavigationTopic(
                "WATCH LIVE",
                "watch-live",
                null,
                null
            )
        ) + navItems

        // show is true only when the field is exactly true, so null counts as hidden. If the
        // response has no announcement, the result is null.
        val announcement = data.announcement?.let { item ->
            Announcement(
                backgroundColor = item.backgroundColor.orEmpty(),
                content = item.content.orEmpty().unescapeHtml(),
                link = item.link,
                show = item.show == true
            )
        }

        // The lists built above are passed as they are, in the order HomePage takes them.
        return HomePage(
            announcement,
            storylines,
            navigationTopics,
            videoFeedItems,
            contentBlocks
        )
    }

}
