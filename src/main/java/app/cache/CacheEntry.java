/*
 * Pairs a CacheValue with an expiration number and compares both by value; value must not be null,
 * since equals and hashCode call methods on it.
 */
package app.cache;

import com.google.android.gms.internal.pal.Q_2;

import app.data.CacheValue;

public final class CacheEntry {
    public final CacheValue value;
    public final long expiration;

    public CacheEntry(CacheValue value, long expiration) {
        this.value = value;
        this.expiration = expiration;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CacheEntry)) {
                return false;
            }
            CacheEntry other = (CacheEntry) obj;
            // Entries match only when the values are equal and the expirations are identical.
            if (!this.value.equals(other.value) || this.expiration != other.expiration) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Computes value hash times 31 plus the expiration's Long hash.
        return Long.hashCode(this.expiration) + (this.value.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Entry(value=");
        sb.append(this.value);
        sb.append(", expiration=");
        return Q_2.k(sb, this.expiration, ')');
    }
}
