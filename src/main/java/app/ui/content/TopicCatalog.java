/*
 * Fixed catalogue of drawer sections built when the class loads. primaryTopic holds Show entries,
 * and issueTopics lists five sections of Topic entries. Each Section takes a string id, a title, a
 * first list of four or three entries and a second list of four placeholder extras. Ids run from
 * "1" for primaryTopic to "6", with no repeats. Nothing is computed: all text comes from literals,
 * and every list is built through ValueUtils.listOf.
 */
package app.ui.content;

import app.cache.ValueUtils;

import app.topic.Topic;

import show.Show;

import java.util.List;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly.
 * primaryTopic is set before issueTopics, because static fields initialise in textual order.
 */
public abstract class TopicCatalog  {
    /**
     * Every Show here passes the same string twice, so both of its values match. To change a
     * title, edit both arguments together. The four extras run from "Extra item 1" to "Extra item
     * 4", the same text the Topic extras carry in their second and third arguments. The two kinds
     * of extra still differ in type: these are Show, those are Topic.
     */
    public static final Section primaryTopic = new Section(
            "1",
            "Shows and Programming",
            ValueUtils.listOf(
                    new Show("The Rachel Maddow Show", "The Rachel Maddow Show"),
                    new Show("Morning Joe", "Morning Joe"),
                    new Show("The Last Word with Lawrence O’Donnell", "The Last Word with Lawrence O’Donnell"),
                    new Show("All In with Chris Hayes", "All In with Chris Hayes")),
                ValueUtils.listOf(
                    new Show("Extra item 1", "Extra item 1"),
                    new Show("Extra item 2", "Extra item 2"),
                    new Show("Extra item 3", "Extra item 3"),
                    new Show("Extra item 4", "Extra item 4")));

    /**
     * The list holds five sections. Issues ("2") has four main topics, and "3" to "6" have three
     * each, so with primaryTopic the catalogue has six sections, sixteen main topics and four main
     * shows. Every second list holds four extras. Every Topic has null as its fourth argument. The
     * first Topic argument differs across the whole list even where the other text repeats: Issues
     * uses "Swing States 1" while Regions uses "Swing States". Extras carry a per-section prefix,
     * "Issue", "id", "region", "com" or "pol", before "Extra item N". Keep first arguments
     * distinct when adding topics.
     */
    public static final List issueTopics = ValueUtils.listOf(
            new Section(
                    "2",
                    "Issues",
                    ValueUtils.listOf(
                            new Topic("Elections & Campaigns", "Elections & Campaigns", "Elections & Campaigns",
                                    null),
                            new Topic("The Courts & Supreme Court", "The Courts & Supreme Court",
                                    "The Courts & Supreme Court", null),
                            new Topic("Congress & Legislative Fights", "Congress & Legislative Fights",
                                    "Congress & Legislative Fights", null),
                            new Topic("Swing States 1", "Swing States", "Swing States", null)),
                    ValueUtils.listOf(
                            new Topic("Issue Extra item 1", "Extra item 1", "Extra item 1",
                                    null),
                            new Topic("Issue Extra item 2", "Extra item 2", "Extra item 2",
                                    null),
                            new Topic("Issue Extra item 3", "Extra item 3", "Extra item 3",
                                    null),
                            new Topic("Issue Extra item 4", "Extra item 4", "Extra item 4",
                                    null))),
            new Section(
                    "3",
                    "Identity & Allyship",
                    ValueUtils.listOf(
                        new Topic("Black Voices & Racial Justice", "Black Voices & Racial Justice",
                            "Black Voices & Racial Justice", null),
                        new Topic("LGBTQIA+ Community", "LGBTQIA+ Community", "LGBTQIA+ Community",
                            null),
                        new Topic("Women & Gender Equity", "Women & Gender Equity",
                            "Women & Gender Equity", null)),
                    ValueUtils.listOf(
                        new Topic("id Extra item 1", "Extra item 1", "Extra item 1",
                                null),
                        new Topic("id Extra item 2", "Extra item 2", "Extra item 2",
                                null),
                        new Topic("id Extra item 3", "Extra item 3", "Extra item 3",
                                null),
                        new Topic("id Extra item 4", "Extra item 4", "Extra item 4",
                                null))),
            new Section(
                    "4",
                    "Regions",
                    ValueUtils.listOf(
                            new Topic("Swing States", "Swing States", "Swing States", null),
                            new Topic("The South", "The South", "The South", null),
                            new Topic("The Midwest", "The Midwest", "The Midwest", null)),
                    ValueUtils.listOf(
                            new Topic("region Extra item 1", "Extra item 1", "Extra item 1",
                                    null),
                            new Topic("region Extra item 2", "Extra item 2", "Extra item 2",
                                    null),
                            new Topic("region Extra item 3", "Extra item 3", "Extra item 3",
                                    null),
                            new Topic("region Extra item 4", "Extra item 4", "Extra item 4",
                                    null))),
            new Section(
                    "5",
                    "Community Engagement",
                    ValueUtils.listOf(
                            new Topic("Civic Action & Organizing", "Civic Action & Organizing",
                                    "Civic Action & Organizing", null),
                            new Topic("Get Out The Vote", "Get Out The Vote", "Get Out The Vote",
                                    null),
                            new Topic("Local Advocacy & School Boards", "Local Advocacy & School Boards",
                                    "Local Advocacy & School Boards", null)),
                    ValueUtils.listOf(
                            new Topic("com Extra item 1", "Extra item 1", "Extra item 1",
                                    null),
                            new Topic("com Extra item 2", "Extra item 2", "Extra item 2",
                                    null),
                            new Topic("com Extra item 3", "Extra item 3", "Extra item 3",
                                    null),
                            new Topic("com Extra item 4", "Extra item 4", "Extra item 4",
                                    null))),
            new Section(
                    "6",
                    "Beyond Politics",
                    ValueUtils.listOf(
                            new Topic("Mental Health & Coping", "Mental Health & Coping",
                                    "Mental Health & Coping", null),
                            new Topic("Caregiving & Aging Parents", "Caregiving & Aging Parents",
                                    "Caregiving & Aging Parents", null),
                            new Topic("Healthcare & GLP-1 Conversations", "Healthcare & GLP-1 Conversations",
                                    "Healthcare & GLP-1 Conversations", null)),
                    ValueUtils.listOf(
                            new Topic("pol Extra item 1", "Extra item 1", "Extra item 1",
                                    null),
                            new Topic("pol Extra item 2", "Extra item 2", "Extra item 2",
                                    null),
                            new Topic("pol Extra item 3", "Extra item 3", "Extra item 3",
                                    null),
                            new Topic("pol Extra item 4", "Extra item 4", "Extra item 4",
                                    null))));
}
