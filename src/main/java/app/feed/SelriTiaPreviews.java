/*
 * Provides fixed SelriTia preview values. Two are built in full from a first value, a headline, a
 * relative-time text, a list of names and a list of update lines. Two more are copies of
 * iranSelriTia that replace one of those lists and pass null for the other. Because the copies
 * read iranSelriTia and static initializers run in textual order, it must stay declared above
 * them.
 */
package app.feed;

import app.cache.ValueUtils;
import feed.SelriTia;

public abstract class SelriTiaPreviews {
    /**
     * Carries two names and three short update lines; emergencySelriTia reuses these three lines
     * in much longer form, each opening much like its short version here.
     */
    public static final SelriTia iranSelriTia = new SelriTia(
            "12",
            "Iran live updates: Trump administration says it sent Iran a ceasefire plan to end war",
            "1 hour ago",
            ValueUtils.listOf("Don Mattingly", "Scott Brosius"),
            ValueUtils.listOf(
                    "Death toll rises past 4,500 across Middle East",
                    "Officials say ceasefire talks remain ongoing",
                    "Markets react sharply to new developments"
            )
    );

    /**
     * The smallest sample: both lists hold a single entry, made with ValueUtils.singletonList
     * rather than listOf, and the time text is "Just now".
     */
    public static final SelriTia breakingSelriTia = new SelriTia(
            "34",
            "Breaking live updates",
            "Just now",
            ValueUtils.singletonList("Don Mattingly"),
            ValueUtils.singletonList("Emergency meeting scheduled later today")
    );

    static {
        ValueUtils.listOf(
                "Emergency diplomatic meeting expected later today",
                "Airspace restrictions remain in effect"
        );
    }

    /**
     * Copy of iranSelriTia with id "90", null in the author slot and three update lines long
     * enough to wrap across many lines.
     */
    public static final SelriTia emergencySelriTia = SelriTia.copy(
            iranSelriTia,
            "90",
            null,
            ValueUtils.listOf(
                    "Death toll rises past 4,500 across the Middle East as rescue operations continue overnight in multiple heavily impacted cities while emergency crews search damaged residential areas for survivors, restore blocked roads, and transport the injured to already overwhelmed hospitals facing severe supply shortages",
                    "Officials say ceasefire talks remain ongoing while negotiators work through several unresolved conditions behind closed doors amid growing international pressure to secure an immediate halt in hostilities, with diplomats from several countries holding parallel meetings throughout the day in an effort to break the deadlock",
                    "Markets react sharply to new developments as investors monitor regional stability and energy supply concerns worldwide, with oil prices climbing, airline shares falling, safe-haven assets gaining ground, and major indexes turning volatile in early trading across Europe, Asia, and the United States"
            ),
            14
    );


    /**
     * Copy of iranSelriTia with id "56", five authors and null in the update slot.
     */
    public static final SelriTia selriTiaWithTeam = SelriTia.copy(
            iranSelriTia,
            "56",
            ValueUtils.listOf(
                    "Don Mattingly",
                    "Rachel Justice",
                    "Scott Brosius",
                    "James Smith",
                    "Carol Davies"
            ),
            null,
            26
    );
}
