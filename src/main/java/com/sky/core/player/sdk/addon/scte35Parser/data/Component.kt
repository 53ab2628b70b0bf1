/*
 * Holds one component's byte tag and PTS offset, as kept in a segmentation descriptor's component
 * list.
 */
package com.sky.core.player.sdk.addon.scte35Parser.data

internal class Component {
    var tag: Byte = 0
    var ptsOffset: Long = 0
    override fun toString(): String {
        return "Component{" +
                "tag=" + tag +
                ", ptsOffset=" + ptsOffset +
                '}'
    }
}
