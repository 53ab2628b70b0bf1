/*
 * A value class for a show with an id and a name. Equality and hashing use both fields. The string
 * form also includes an avatar URL that is the same for every instance.
 */
package show;

import com.google.android.gms.internal.pal.Q_2;

public final class Show {
    public final String id;
    public final String name;

    public Show(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Show)) {
            return false;
        }
        Show show = (Show) obj;
        // Both fields are dereferenced, so a null id or name throws here and in hashCode.
        return this.id.equals(show.id) && this.name.equals(show.name);
    }

    @Override
    public final int hashCode() {
        // the constant term stands for the fixed avatar URL
        return (this.name.hashCode() + this.id.hashCode() * 31) * 31 + 1321344388;
    }

    @Override
    public final String toString() {
        return Q_2.l(new StringBuilder("Show(id=").append(this.id).append(", name="), this.name,
                ", avatarUrl=https://images.pexels.com/photos/10376201/pexels-photo-10376201.jpeg)");
    }
}
