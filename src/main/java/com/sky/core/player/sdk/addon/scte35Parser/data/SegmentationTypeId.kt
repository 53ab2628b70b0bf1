/*
 * Names five segmentation type ids by their byte value and offers a reverse lookup from a byte to
 * its constant.
 */
package com.sky.core.player.sdk.addon.scte35Parser.data

internal enum class SegmentationTypeId(private val id: Byte) {
    CONTENT_IDENTIFICATION(1), BREAK_START(0x22), PROVIDER_ADVERTISEMENT_START(0x30), PROVIDER_OPPORTUNITY_START(0x34), DISTRIBUTOR_PLACEMENT_OPPORTUNITY_START(
        0x36
    );

    internal fun id(): Byte = id

    companion object {
        /**
         * Linear scan over all constants; any byte not listed, such as 0x23, returns null instead
         * of throwing.
         */
        internal fun valueOfId(id: Byte): SegmentationTypeId? {
            for (typeId in SegmentationTypeId.values()) {
                if (id == typeId.id()) return typeId
            }
            return null
        }
    }
}
