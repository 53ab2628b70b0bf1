/*
 * Provides a fixed list of five short videos, built in the static initialiser the first time
 * ShortsMockData is used. Each element comes from g2_2.m, which is given an id, a title and a
 * Thumbnail.
 */
package app.mock.data;

import Kj.q_2;

import app.model.video.Thumbnail;
import app.model.video.Video2;

import com.google.android.gms.internal.measurement.g2_2;

import java.util.List;

public abstract class ShortsMockData {
    /**
     * Assigned only in the static block below, so it is set before any other code can read it.
     */
    public static final List shorts;

    static {
        // Ids and titles run from one to five, while the cover images cycle over three URLs, so
        // entries four and five reuse the images of entries two and three. Every thumbnail carries
        // the same time string.
        shorts = q_2.y0(new Video2[]{
                g2_2.m(
                        "short-1",
                        "short title 1",
                        new Thumbnail(
                                "https://stg01.media.example/wp-content/uploads/2026/03/short_cover_1.jpg?w=240&h=360&crop=1",
                                "00:01:02")
                ),
                g2_2.m(
                        "short-2",
                        "short title 2",
                        new Thumbnail(
                                "https://stg01.media.example/wp-content/uploads/2026/03/short_cover_2.jpg?w=240&h=360&crop=1",
                                "00:01:02")
                ),
                g2_2.m(
                        "short-3",
                        "short title 3",
                        new Thumbnail(
                                "https://stg01.media.example/wp-content/uploads/2026/03/short_cover_3.jpg?w=240&h=360&crop=1",
                                "00:01:02")
                ),
                g2_2.m(
                        "short-4",
                        "short title 4",
                        new Thumbnail(
                                "https://stg01.media.example/wp-content/uploads/2026/03/short_cover_2.jpg?w=240&h=360&crop=1",
                                "00:01:02")
                ),
                g2_2.m(
                        "short-5",
                        "short title 5",
                        new Thumbnail(
                                "https://stg01.media.example/wp-content/uploads/2026/03/short_cover_3.jpg?w=240&h=360&crop=1",
                                "00:01:02")
                )
        });
    }
}
