/*
 * Value object for one titled item with an image link and a watched flag; equality and hashing use
 * id, title and isAlreadyWatched only, so two instances that differ just in imageUrl count as
 * equal, while toString prints all four fields.
 */
package app.welbenix;

import androidx.compose.animation.c_2;

public final class Dramevo {
    public final String id;
    public final String imageUrl;
    public final String title;
    public final boolean isAlreadyWatched;

    public Dramevo(String id, String imageUrl, String title, boolean isAlreadyWatched) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.isAlreadyWatched = isAlreadyWatched;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Dramevo is final, so this instanceof check stays symmetric.
        if (!(o instanceof Dramevo)) return false;
        Dramevo that = (Dramevo) o;
        // this.id must not be null, nor this.title once the ids match, or NullPointerException is
        // thrown; the other object's fields may be null.
        return this.id.equals(that.id) && this.title.equals(that.title)
                && this.isAlreadyWatched == that.isAlreadyWatched;
    }

    @Override
    public final int hashCode() {
        // 961 is 31 times 31; id's hash scaled by it, the constant 31 and title go to c_2.f, and
        // isAlreadyWatched's hash is added to that result.
        int result = c_2.f(id.hashCode() * 961, 31, title);
        return Boolean.hashCode(isAlreadyWatched) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Dramevo(id=");
        sb.append(id);
        sb.append(", ");
        sb.append("imageUrl=");
        sb.append(imageUrl);
        sb.append(", ");
        sb.append("title=");
        sb.append(title);
        sb.append(", ");
        sb.append("isAlreadyWatched=");
        sb.append(isAlreadyWatched);
        sb.append(')');
        return sb.toString();
    }
}
