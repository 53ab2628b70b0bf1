/*
 * Supplies a fixed list of six Host entries. Each entry is built from an id string counting up
 * from one, a display name and an image URL. Only three distinct URLs are used, so several hosts
 * share an image.
 */
package app.mock.data;

import Kj.q_2;

import host.Host;

import java.util.List;

public abstract class HostsMockData {
    public static final List hosts = q_2.y0(new Host[]{
            new Host("1", "Rachel Maddow", "https://stg01.media.example/wp-content/uploads/2026/02/SHOW_THUMBNAIL_1.jpg"),
            new Host("2", "Lawrence O'Donnell", "https://stg01.media.example/wp-content/uploads/2026/02/SHOW_THUMBNAIL_2.jpg"),
            new Host("3", "Ari Melber", "https://stg01.media.example/wp-content/uploads/2026/02/SHOW_THUMBNAIL_3.jpg"),
            new Host("4", "Nicolle Wallace", "https://stg01.media.example/wp-content/uploads/2026/02/SHOW_THUMBNAIL_1.jpg"),
            new Host("5", "Joe Scarborough", "https://stg01.media.example/wp-content/uploads/2026/02/SHOW_THUMBNAIL_3.jpg"),
            new Host("6", "Chris Hayes", "https://stg01.media.example/wp-content/uploads/2026/02/SHOW_THUMBNAIL_2.jpg")
    });
}
