/*
 * Fixed item lists: sampleItems holds three items with distinct ids, and premiumItems holds one.
 * The premium item shares the first sample's title, author, duration and timestamp, but is not
 * equal to it, since its id and labelText (capital K) differ.
 */
package app.pelderio.data;

import app.cache.ValueUtils;

import java.util.List;

public abstract class PeldeRioSamples {
    public static final List sampleItems = ValueUtils.listOf(new PeldeRioItem[]{new PeldeRioItem("standard_123", "Why This Election Feels Like 2000 All Over Again", "Sam Carter", "0:05:04", "3 days ago", "News from a 90s kid"), new PeldeRioItem("mock_2", "Latest Court Ruling", "Jordan Miles", "0:08:15", "1 hour ago", "Legal Analysis"), new PeldeRioItem("mock_3", "Exclusive Interview with the President", "Dana Brooks", "0:12:30", "Just now", "Premium Access")});
    public static final List premiumItems = ValueUtils.singletonListOf(new PeldeRioItem("premium_456", "Why This Election Feels Like 2000 All Over Again", "Sam Carter", "0:05:04", "3 days ago", "News from a 90s Kid"));
}
