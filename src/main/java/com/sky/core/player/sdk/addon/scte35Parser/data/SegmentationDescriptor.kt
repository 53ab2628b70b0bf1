/*
 * Mutable holder for one segmentation descriptor that satisfies SpliceDescriptor. Every field
 * starts at zero, false or an empty list and is set one field at a time after construction. The
 * component and UPID lists are created once and filled in place. The duration is stored as raw
 * ticks, and a millisecond value is derived each time it is read.
 */
package com.sky.core.player.sdk.addon.scte35Parser.data

import com.sky.core.player.sdk.addon.scte35Parser.SpliceDescriptor

internal class SegmentationDescriptor : SpliceDescriptor {
    override var spliceDescriptorTag: Byte = 0
    /**
     * A signed Byte, so a length above 127 reads as negative, for example 200 is held as -56.
     */
    override var descriptorLength: Byte = 0
    override var identifier = 0
    var segmentationEventId = 0
    var segmentationEventCancelIndicator = false
    var programSegmentationFlag = false
    var segmentationDurationFlag = false
    var deviceRestrictions: Byte = 0
    var deliveryNotRestrictedFlag = false
    var webDeliveryAllowedFlag = false
    var noRegionalBlackoutFlag = false
    var archiveAllowedFlag = false
    /**
     * Kept apart from components; nothing in this class checks that the count matches
     * components.size.
     */
    var componentCount: Byte = 0
    val components: MutableList<Component> = ArrayList()
    /**
     * Raw tick count; the millisecond getter divides by 90, so 2,700,000 ticks gives 30,000 ms,
     * and integer division drops any remainder under 90 ticks.
     */
    var segmentationDuration: Long = 0
    // Duration is in 90 kHz ticks
    val segmentationDurationInMillis: Long
        get() = segmentationDuration / 90

    var segmentationUpidType: Byte = 0
    var segmentationUpidLength: Byte = 0
    val segmentationUpids: MutableList<SegmentationUpid> = ArrayList()
    /**
     * Raw byte; SegmentationTypeId.valueOfId turns it into a named type, or null for an unlisted
     * value.
     */
    var segmentationTypeId: Byte = 0
    var segmentNum: Byte = 0
    var segmentsExpected: Byte = 0
    var subSegmentNum: Byte = 0
    var subSegmentsExpected: Byte = 0
    /**
     * Prints every stored field, but not the derived millisecond duration.
     */
    override fun toString(): String {
        return "SegmentationDescriptor{" +
                "tag=" + spliceDescriptorTag +
                ", length=" + descriptorLength +
                ", identifier=" + identifier +
                ", segmentationEventId=" + segmentationEventId +
                ", segmentationEventCancelIndicator=" + segmentationEventCancelIndicator +
                ", programSegmentationFlag=" + programSegmentationFlag +
                ", segmentationDurationFlag=" + segmentationDurationFlag +
                ", deliveryNotRestrictedFlag=" + deliveryNotRestrictedFlag +
                ", webDeliveryAllowedFlag=" + webDeliveryAllowedFlag +
                ", noRegionalBlackoutFlag=" + noRegionalBlackoutFlag +
                ", archiveAllowedFlag=" + archiveAllowedFlag +
                ", deviceRestrictions=" + deviceRestrictions +
                ", componentCount=" + componentCount +
                ", components=" + components +
                ", segmentationDuration=" + segmentationDuration +
                ", segmentationUpidType=" + segmentationUpidType +
                ", segmentationUpidLength=" + segmentationUpidLength +
                ", segmentationUpids=" + segmentationUpids +
                ", segmentationTypeId=" + segmentationTypeId +
                ", segmentNum=" + segmentNum +
                ", segmentsExpected=" + segmentsExpected +
                ", subSegmentNum=" + subSegmentNum +
                ", subSegmentsExpected=" + subSegmentsExpected +
                '}'
    }

    companion object {
        internal val FORMAT_IDENTIFIER_VMNU = "VMNU"
        internal val FORMAT_IDENTIFIER_NBCU = "NBCU"
    }
}
