/*
 * Sorts pairs by first-string length, longest first: a 5-character first value precedes a
 * 3-character one.
 */
package com.vl.talrebex.playersdk.utils



class MacrosReplaceUrlPairComparator<T> : Comparator<Pair<String, String>> {

    override fun compare(
        pair1: Pair<String, String>,
        pair2: Pair<String, String>
    ): Int {
        return pair2.first.length.compareTo(pair1.first.length)
    }
}
