/*
 * Immutable value holding six strings for one carousel entry, with field-by-field equality, a hash
 * that agrees with it and a readable string form.
 */
package app.pelderio.data;

import androidx.compose.animation.c_2;

import com.google.android.gms.internal.pal.Q_2;

public final class PeldeRioItem {
    public final String id;
    public final String title;
    public final String author;
    public final String duration;
    public final String timestamp;
    public final String labelText;

    public PeldeRioItem(String str, String str2, String str3, String str4, String str5, String str6) {
        this.id = str;
        this.title = str2;
        this.author = str3;
        this.duration = str4;
        this.timestamp = str5;
        this.labelText = str6;
    }

    /**
     * The same instance returns true before any field is read. Otherwise all six strings are
     * compared with String.equals, so a null id or other null field throws NullPointerException
     * here.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeldeRioItem)) {
            return false;
        }
        PeldeRioItem peldeRioItem = (PeldeRioItem) obj;
        return this.id.equals(peldeRioItem.id) && this.title.equals(peldeRioItem.title) && this.author.equals(peldeRioItem.author) && this.duration.equals(peldeRioItem.duration) && this.timestamp.equals(peldeRioItem.timestamp) && this.labelText.equals(peldeRioItem.labelText);
    }

    /**
     * Folds the fields in declaration order through c_2.f with a factor of 31. It then adds
     * labelText's hash, multiplies by 31 and adds a constant. Two items equal under equals always
     * get the same value.
     */
    public final int hashCode() {
        int hash = c_2.f(c_2.f(c_2.f(c_2.f(this.id.hashCode() * 31, 31, this.title), 31, this.author), 31, this.duration), 31, this.timestamp);
        return (this.labelText.hashCode() + hash) * 31 + 385657559;
    }

    /**
     * Lists the six fields in declaration order. The output ends with a thumbnailUrl entry that is
     * a fixed literal, the same for every item, and equals and hashCode ignore it.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("PeldeRioItem(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", labelText=");
        return Q_2.l(sb, this.labelText, ", thumbnailUrl=https://stg01.media.example/wp-content/uploads/2026/03/1773016047955_n_weekend_prime_7A_260308_1920x1080.jpg)");
    }
}
