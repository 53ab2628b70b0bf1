/*
 * Lists three show-header previews, each pairing a logo URL with an air-time text.
 */
package app.feed;

import app.cache.ValueUtils;

import java.util.List;

public abstract class ShowHeaderPreviews {

    /**
     * ShowHeaderPreview equality needs both fields to match, and its toString shows the same fixed
     * artwork URL and color for all three entries.
     */
    public static final List<ShowHeaderPreview> showHeaders = ValueUtils.listOf(
            new ShowHeaderPreview("https://media.example/wp-content/uploads/2025/10/morning_joe_logo2x_261d5d.png", "Weekdays at 6am ET"),
            new ShowHeaderPreview("https://media.example/wp-content/uploads/2025/06/Prescott-Logo.png", "Mondays at 9pm ET"),
            new ShowHeaderPreview("https://media.example/wp-content/uploads/2026/04/the_last_word_show_logo.png", "Weeknights at 10pm ET")
    );
}
