/*
 * Preview data holding a list of topics. Equality and hash depend only on that list. toString
 * prints a fixed image address before the topics.
 */
package app.explore;

import androidx.recyclerview.widget.j_2;

import java.util.List;

public final class ExploreMorePreview {
    public final List topics;

    public ExploreMorePreview(List topics) {
        this.topics = topics;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ExploreMorePreview)) {
            return false;
        }
        ExploreMorePreview other = (ExploreMorePreview)object;
        return this.topics.equals(other.topics);
    }

    public final int hashCode() {
        // Adds a fixed constant to the list hash, so two previews with equal lists still hash
        // alike.
        return this.topics.hashCode() + -1987996932;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ExploreMorePreview(imageUrl=https://images.pexels.com/photos/10376201/pexels-photo-10376201.jpeg, topics=");
        return j_2.o(stringBuilder, this.topics, ")");
    }
}
