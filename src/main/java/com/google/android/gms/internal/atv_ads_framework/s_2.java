/*
 * Immutable map that keeps keys and values in one flat array and uses a separate open-addressing
 * hash table for lookups. The table's element type (byte[], short[] or int[]) limits the largest
 * array position it can record. get probes that table linearly from the key's mixed hash: each
 * slot holds the array position of a key, and its value sits in the neighbouring slot. entrySet,
 * keySet and values build their views over the same array on first use and cache them in transient
 * fields. Every mutator throws UnsupportedOperationException.
 */
package com.google.android.gms.internal.atv_ads_framework;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.util2.CommonUtils2;

public final class s_2 implements Map, Serializable {
    /**
     * Shared empty instance with no table and size 0.
     */
    public static final s_2 g;
    /**
     * Cached entry set, built on the first entrySet call.
     */
    public transient p_2 a;
    /**
     * Cached key set, built on the first keySet call.
     */
    public transient q_2 b;
    /**
     * Cached values view, shared by values and containsValue.
     */
    public transient r_2 c;
    /**
     * Lookup table of array positions. It is null for the empty instance and is not consulted when
     * the map holds one entry.
     */
    public final transient Object d;
    /**
     * Flat key/value array. A key at position p has its value at p ^ 1.
     */
    public final transient Object[] e;
    /**
     * Number of entries, not the array length.
     */
    public final transient int f;

    /**
     * The arrays are stored as given, with no copy and no checks.
     */
    public s_2(Object hashTable, Object[] keysAndValues, int size) {
        this.d = hashTable;
        this.e = keysAndValues;
        this.f = size;
    }

    @Override
    public final l_2 entrySet() {
        p_2 cachedEntries = this.a;
        if (cachedEntries != null) {
            return cachedEntries;
        }
        int size = this.f;
        Object[] keysAndValues = this.e;
        p_2 entries = new p_2(this, keysAndValues, size);
        this.a = entries;
        return entries;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        r_2 cachedValues = this.c;
        if (cachedValues == null) {
            cachedValues = new r_2(this.e, 1, this.f);
            this.c = cachedValues;
        }
        return cachedValues.contains(value);
    }

    @Override
    public final Set keySet() {
        q_2 cachedKeys = this.b;
        if (cachedKeys != null) {
            return cachedKeys;
        }
        r_2 keys = new r_2(this.e, 0, this.f);
        q_2 keySet = new q_2(this, keys);
        this.b = keySet;
        return keySet;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Map)) {
            return false;
        }
        Map map = (Map) other;
        return entrySet().equals(map.entrySet());
    }

    @Override
    public final Object get(Object key) {
        Object value = null;
        if (key != null) {
            Object[] keysAndValues = this.e;
            // A single-entry map compares against position 0 only and skips the table.
            if (this.f == 1) {
                Object onlyKey = keysAndValues[0];
                // These getClass calls throw NullPointerException if the stored key or value is
                // null.
                onlyKey.getClass();
                if (onlyKey.equals(key)) {
                    value = keysAndValues[1];
                    value.getClass();
                }
            } else {
                Object hashTable = this.d;
                // With a null table and a size other than 1, as in the empty instance g, the
                // result stays null.
                if (hashTable != null) {
                    if (hashTable instanceof byte[]) {
                        byte[] byteTable = (byte[]) hashTable;
                        // hash & mask reaches every slot only if the table length is a power of
                        // two. The loop ends only on a match or an empty marker, so the table must
                        // keep at least one empty slot.
                        int mask = byteTable.length - 1;
                        int hash = CommonUtils2.murmurMix(key.hashCode());
                        while (true) {
                            int slot = hash & mask;
                            // Masking with 255 reads the byte as unsigned. 255 marks an empty
                            // slot, so stored positions run from 0 to 254.
                            int index = byteTable[slot] & 255;
                            if (index == 255) {
                                break;
                            } else if (key.equals(keysAndValues[index])) {
                                // The table stores the key's position, and the value sits next to
                                // it. For example, a key at 4 has its value at 4 ^ 1 = 5.
                                value = keysAndValues[index ^ 1];
                                break;
                            } else {
                                // This is a linear probe. The next pass masks slot + 1, so with
                                // mask 7 the probe moves from slot 7 to 8 & 7 = 0.
                                hash = slot + 1;
                            }
                        }
                    } else if (hashTable instanceof short[]) {
                        short[] shortTable = (short[]) hashTable;
                        int mask = shortTable.length - 1;
                        int hash = CommonUtils2.murmurMix(key.hashCode());
                        while (true) {
                            int slot = hash & mask;
                            // Casting to char reads the short as unsigned 0..65535, and 65535
                            // marks an empty slot.
                            char index = (char) shortTable[slot];
                            if (index == 65535) {
                                break;
                            } else if (key.equals(keysAndValues[index])) {
                                value = keysAndValues[index ^ 1];
                                break;
                            } else {
                                hash = slot + 1;
                            }
                        }
                    } else {
                        int[] intTable = (int[]) hashTable;
                        int mask = intTable.length - 1;
                        int hash = CommonUtils2.murmurMix(key.hashCode());
                        while (true) {
                            int slot = hash & mask;
                            // The int table uses -1 as its empty marker.
                            int index = intTable[slot];
                            if (index == -1) {
                                break;
                            } else if (key.equals(keysAndValues[index])) {
                                value = keysAndValues[index ^ 1];
                                break;
                            } else {
                                hash = slot + 1;
                            }
                        }
                    }
                }
            }
        }
        return value == null ? null : value;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // Stored values are non-null, so a null from get always means the key is missing and the
        // default is returned.
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        Iterator it = entrySet().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            hash += next != null ? next.hashCode() : 0;
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return this.f;
    }

    @Override
    public final String toString() {
        int size = this.f;
        // Presizes the builder at 8 characters per entry, capped at 2^30. For 3 entries that gives
        // 24. Multiplying as a long avoids int overflow.
        long min = Math.min(size * 8L, 1073741824L);
        // A negative size is rejected before the builder is created.
        if (size < 0) {
            throw new IllegalArgumentException(androidx.recyclerview.widget.j_2.j(size, "size cannot be negative but was: "));
        }
        StringBuilder sb = new StringBuilder((int) min);
        sb.append('{');
        boolean first = true;
        // Entries appear in array order as key=value pairs joined by a comma and a space, for
        // example {a=1, b=2}.
        for (Map.Entry entry : (Iterable<Map.Entry>) (p_2) entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            first = false;
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Collection values() {
        r_2 cachedValues = this.c;
        if (cachedValues != null) {
            return cachedValues;
        }
        Object[] keysAndValues = this.e;
        int size = this.f;
        r_2 values = new r_2(keysAndValues, 1, size);
        this.c = values;
        return values;
    }

    static {
        // The empty map has no table, so get returns null for every key.
        g = new s_2(null, new Object[0], 0);
    }
}
