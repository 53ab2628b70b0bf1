/*
 * Holds a fixed list of six sample hosts, each built from an id string, a display name and an
 * image URL, created once when the class is first loaded.
 */
package app.data.hosts;

import app.cache.ValueUtils;
import host.Host;

import java.util.List;

public abstract class HostList {
    public static final List hosts;

    static {
        // The ids run from "1" to "6" in list order, and the list is assigned in the static
        // initializer, so it is set before any code reads hosts.
        List listOf = ValueUtils.listOf(new Host[]{new Host("1", "Rachel Maddow", "https://images1.penguinrandomhouse.com/author/95708"), new Host("2", "Joe Scarborough", "https://www.harrywalker.com/media/21053639/joe_scarborough_-nbc_news.jpg"), new Host("3", "Nicolle Wallace", "https://www.harrywalker.com/media/21053639/joe_scarborough_-nbc_news.jpg"), new Host("4", "Ari Melber", "https://images1.penguinrandomhouse.com/author/95708"), new Host("5", "Chris Hayes", "https://images1.penguinrandomhouse.com/author/95708"), new Host("6", "Stephanie Ruhle", "https://www.harrywalker.com/media/21053639/joe_scarborough_-nbc_news.jpg")});
        hosts = listOf;
    }
}
