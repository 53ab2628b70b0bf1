/*
 * Immutable value holding one carousel entry's four text fields, with equals, hashCode and
 * toString built over them. Both equals and hashCode dereference all four fields, so each must be
 * non-null.
 */
package app.carousel2;

import androidx.compose.animation.c_2;

import com.google.android.gms.internal.pal.Q_2;

public final class SwimlaneCarouselItem {
    public final String duration;
    public final String id;
    public final String subtitle;
    public final String title;

    public SwimlaneCarouselItem(String id, String subtitle, String title, String duration) {
        this.id = id;
        this.subtitle = subtitle;
        this.title = title;
        this.duration = duration;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SwimlaneCarouselItem)) {
            return false;
        }
        SwimlaneCarouselItem that = (SwimlaneCarouselItem) other;
        // Two items are equal only when id, subtitle, title and duration all match by
        // String.equals; the thumbnail text printed by toString plays no part.
        return this.id.equals(that.id) && this.subtitle.equals(that.subtitle) && this.title.equals(that.title) && this.duration.equals(that.duration);
    }

    public int hashCode() {
        // Combines the field hashes with the multiplier 31 and a fixed constant, so items that are
        // equal under equals always get the same hash.
        return this.duration.hashCode() + ((this.title.hashCode() + c_2.f(this.id.hashCode() * 31, 31, this.subtitle)) * 31 + 2033763695) * 31;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("SwimlaneCarouselItem(id=");
        sb.append(this.id);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", thumbnailUrl=https://stg01.media.example/wp-content/uploads/2026/03/260303-ar-state-capitol-pi.jpg, duration=");
        return Q_2.l(sb, this.duration, ")");
    }
}
