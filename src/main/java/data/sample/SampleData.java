/*
 * Builds sampleEvents once, in the static initializer. It is a list of eleven feed items in
 * display order: eight posts made with either the full or the short Post constructor, one
 * DiscussionCardList holding four cards, and one EmptyPost.
 */
package data.sample;

import Kj.q_2;

import app.post.AuthorType;
import app.post.DiscussionCardList;
import app.post.DiscussionCardModel;
import app.post.EmptyPost;
import app.post.FeedItem;
import app.post.Post;

import java.util.List;

public abstract class SampleData {
    /**
     * Holds eleven FeedItem entries in the order of the itemList array below. Code reading it must
     * handle every item kind, not just Post.
     */
    public static final List sampleEvents;

    static {
        AuthorType host;
        // host is assigned inside the argument list, so every later post that passes host reuses
        // the same AuthorType.Host value.
        Post post = new Post("1", false, "The Briefing with Jen Psaki", "asd", host = AuthorType.Host, "Jen Psaki", q_2.y0(new String[]{"Opinion", "Opinion"}), "das");
        Post post2 = new Post("1.1", true, "The Briefing with Jen Psaki", "", host, "Jen Psaki", q_2.x0("Opinion"), "");
        // Uses the four-argument Post constructor. Here the third argument is null, while post4
        // passes a two-entry tag list in that position.
        Post post3 = new Post("2", false, null, 260);
        Post post4 = new Post("2.1", true, q_2.y0(new String[]{"Opinion", "Opinion"}), 4);
        // The fourth card repeats its body text twice, which gives a much longer description than
        // the others; the second card has the long header.
        List listOf = q_2.y0(new DiscussionCardModel[]{
                new DiscussionCardModel("1", "Shows & Programming", "Deep dives into ongoing investigations and breaking developments this is a really long title over", true),
                new DiscussionCardModel("2", "Shows & Programming and Long Header Testing Testing Testing", "Deep dives into ongoing investigations and breaking developments this is a really long title over", false),
                new DiscussionCardModel("3", "Shows & Programming", "Deep dives into ongoing investigations and breaking developments this is a really long title over", true),
                new DiscussionCardModel("4", "Shows & Programming", "Deep dives into ongoing investigations and breaking developments this is a really long title over, Deep dives into ongoing investigations and breaking developments this is a really long title over", false)
        });
        DiscussionCardList discussionCardList = new DiscussionCardList(listOf);
        // post5 to post9 reuse ids from earlier posts ("1", "1.1", "2", "2.1"). Ids in this list
        // are therefore not unique, and anything keyed by id will see duplicates.
        Post post5 = new Post("1", false, "The Briefing with Jen Psaki", "", host, "Jen Psaki", q_2.y0(new String[]{"Opinion", "Opinion"}), "");
        Post post6 = new Post("1.1", true, "The Briefing with Jen Psaki", "", host, "Jen Psaki", q_2.x0("Opinion"), "");
        EmptyPost emptyPost = new EmptyPost();
        Post post7 = new Post("2", false, null, 260);
        Post post8 = new Post("2.1", true, q_2.y0(new String[]{"Opinion", "Opinion"}), 4);
        Post post9 = new Post("2.3", true, q_2.y0(new String[]{"Opinion", "Opinion"}), 4);

        // The DiscussionCardList is at index 4 and the EmptyPost at index 7, so the list mixes
        // item types at fixed positions.
        FeedItem[] itemList = new FeedItem[]{post, post2, post3, post4, discussionCardList, post5, post6, emptyPost, post7, post8, post9};
        sampleEvents = q_2.y0(itemList);
    }
}
