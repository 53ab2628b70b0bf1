/*
 * Holds one playlist returned under connectedPlaylists: its name and its video entries, where the
 * list and each entry may be null. Equality and hashing use both fields, and with both null the
 * hash is 0.
 */
package app.graphql

class ConnectedPlaylist(val name: String?, val videos: List<Video2?>?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectedPlaylist) return false
        if (name != other.name) return false
        if (videos != other.videos) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (videos?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConnectedPlaylist(name=$name, videos=$videos)"
    }
}
