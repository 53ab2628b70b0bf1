/*
 * Pairs a speaker name with a description. equals and hashCode use both fields, and toString adds
 * a thumbnail entry with nothing after it.
 */
package app.sle;

public final class Speaker {
    public final String name;
    public final String description;

    public Speaker(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Speaker)) {
            return false;
        }
        Speaker that = (Speaker) obj;
        if (!this.name.equals(that.name)) {
            return false;
        }
        if (!description.equals(that.description)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes name hash times 31 plus description hash. As in equals, both fields must be
        // non-null.
        return this.name.hashCode() * 31 + this.description.hashCode();
    }

    @Override
    public String toString() {
        return "Speaker(name=" + this.name + ", description=" + this.description + ", thumbnail=)";
    }
}
