package com.sky.core.player.sdk.data

/**
 * Remote config settings used by the library.
 *
 * @property hostname hostname of the remote config endpoint.
 * @property port port of the remote config endpoint.
 * @property scheme either HTTP or HTTPS.
 */
public class RemoteConfigSettings(
    public var hostname: String,
    internal var port: Int,
    internal var scheme: Scheme,
) {
    /**
     * raw holds the lowercase scheme text, which differs from the enum name.
     */
    public enum class Scheme(internal val raw: String) {
        HTTP("http"),
        HTTPS("https"),
    }

    /**
     * All three fields are var, so equality and hash change after mutation; don't mutate an
     * instance held in a hashed collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteConfigSettings) return false
        if (hostname != other.hostname) return false
        if (port != other.port) return false
        if (scheme != other.scheme) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hostname.hashCode()
        result = 31 * result + port.hashCode()
        result = 31 * result + scheme.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteConfigSettings(hostname=$hostname, port=$port, scheme=$scheme)"
    }
}
