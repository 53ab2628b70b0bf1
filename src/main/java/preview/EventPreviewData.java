/*
 * Provides one fixed SleDetail sample built entirely from literals for previews, with no
 * computation.
 */
package preview;

import app.cache.ValueUtils;

import app.model.AmaStatus;

import app.model.MoreEvent;

import app.sle.SleDetail;

import app.sle.Speaker;

public abstract class EventPreviewData {

    /**
     * Built from a title, two description texts, a schedule string, two speakers, six empty
     * strings, one live MoreEvent, seven past MoreEvents and three booleans; the empty string list
     * still holds six items, and only the sixth past entry passes true as its last argument.
     */
    public static final SleDetail event = new SleDetail("We the People: Dana Whitfield in Conversation with Martin Hale", "Newsline brings an evening with Dana Whitfield, the host of The Dana Whitfield Show, and historian Martin Hale, author of “On Tyranny” and “On Freedom.”\n\nMarch 15, 2026\n7:00 PM - 10:00 PM ET\n100 Sample Avenue, Springfield", "March 20 at 7:00 pm", true, "Dana Whitfield and Martin Hale are discussing the fragility of democratic institutions and how modern authoritarian movements gain momentum. The conversation is focused on civic responsibility, public trust, and what citizens can do to safeguard democratic norms.\n\nAudience questions are being incorporated live.", ValueUtils.listOf(new Speaker[]{new Speaker("Dana Whitfield", "Newsline Host"), new Speaker("Martin Hale", "Historian, Author and Professor")}), ValueUtils.listOf(new String[]{"", "", "", "", "", ""}), ValueUtils.singletonList2(new MoreEvent("Live now", AmaStatus.LIVE, false)), ValueUtils.listOf(new MoreEvent[]{new MoreEvent("Streamed 5 days ago", AmaStatus.PAST, false), new MoreEvent("Streamed 5 days ago", AmaStatus.PAST, false), new MoreEvent("Streamed 5 days ago", AmaStatus.PAST, false), new MoreEvent("Streamed 5 days ago", AmaStatus.PAST, false), new MoreEvent("Streamed 5 days ago", AmaStatus.PAST, false), new MoreEvent("Streamed 5 days ago", AmaStatus.PAST, true), new MoreEvent("Streamed 5 days ago", AmaStatus.PAST, false)}), true, false);
}
