/*
 * Orders map entries by key length, longest first, so key "abcd" sorts before "ab"; equal lengths
 * compare equal.
 */
package com.vl.talrebex.playersdk.utils



class MacrosReplaceUrlEntryComparator<T> : Comparator<MutableMap.MutableEntry<String, String>>{

    override fun compare(
        entry1: MutableMap.MutableEntry<String, String>,
        entry2: MutableMap.MutableEntry<String, String>
    ): Int {
        return entry2.key.length.compareTo(entry1.key.length)
    }


}
