/*
 * Builds, once at class initialisation, a fixed list of two SwimlaneCarouselPlaylist rows. Each
 * row has a slug-style id, a display title and a nested list of three SwimlaneCarouselItem
 * entries.
 */
package app.mock.data;

import Kj.q_2;

import app.carousel2.SwimlaneCarouselItem;
import app.carousel2.SwimlaneCarouselPlaylist;

import java.util.List;

public abstract class ShowsMockData {
    public static final List shows;

    static {
        // Each item id is a prefix of its playlist's id plus a running number, so ids stay unique
        // across both playlists. Each item also carries a date label, a title and a time string.
        shows = q_2.y0(new SwimlaneCarouselPlaylist[]{
                new SwimlaneCarouselPlaylist(
                        "all-in-with-chris-hayes",
                        "All In with Chris Hayes",
                        q_2.y0(new SwimlaneCarouselItem[]{
                                new SwimlaneCarouselItem("all-in-1", "February 10, 2026", "American police state?", "0:05:04"),
                                new SwimlaneCarouselItem("all-in-2", "February 11, 2026", "The push for transparency on Epstein files", "0:06:32"),
                                new SwimlaneCarouselItem("all-in-3", "February 12, 2026", "Inside the latest budget showdown", "0:04:48")
                        })
                ),
                new SwimlaneCarouselPlaylist(
                        "morning-joe",
                        "Morning Joe",
                        q_2.y0(new SwimlaneCarouselItem[]{
                                new SwimlaneCarouselItem("morning-joe-1", "February 11, 2026", "Rep. Ro Khanna (D-CA) reacts to Epstein file release", "0:05:04"),
                                new SwimlaneCarouselItem("morning-joe-2", "February 12, 2026", "Why the markets are reacting this way", "0:07:15"),
                                new SwimlaneCarouselItem("morning-joe-3", "February 13, 2026", "Senate hearings recap", "0:03:42")
                        })
                )
        });
    }
}
