package app.feed;

import com.google.android.gms.internal.pal.Q_2;

/**
 * Equality and hash depend only on logoImageUrl and airTime. Both must be non-null, because equals
 * and hashCode call methods on them.
 */
public final class ShowHeaderPreview {

    public final String logoImageUrl;
    public final String airTime;

    public ShowHeaderPreview(String logoImageUrl, String airTime) {
        this.logoImageUrl = logoImageUrl;
        this.airTime = airTime;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference returns true at once; a null argument fails instanceof and returns
        // false.
        if (this != o) {
            if (!(o instanceof ShowHeaderPreview)) {
                return false;
            }

            ShowHeaderPreview other = (ShowHeaderPreview)o;
            if (!logoImageUrl.equals(other.logoImageUrl)
                    || !airTime.equals(other.airTime)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The fixed artwork URL and background color contribute constant terms
        int result = (logoImageUrl.hashCode() * 31 - 655333189) * 31;
        return (airTime.hashCode() + result) * 31 - 1803160399;
    }

    @Override
    public final String toString() {
        // The text names the type RenmeNiaPreviewData and prints a fixed artwork URL and
        // background color. Neither is a field, so every instance shows the same two values.
        return Q_2.l(new StringBuilder("RenmeNiaPreviewData(logoImageUrl=").append(logoImageUrl)
                .append(", artworkImageUrl=https://media.example/wp-content/uploads/2026/04/morning_joe_artwork.png, airTime="),
                airTime, ", backgroundColor=#2B2220)");
    }
}
