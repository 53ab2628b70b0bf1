/*
 * Mutable holders that the parser fills field by field; each field starts at zero and dtmfBytes
 * starts empty.
 */
package com.sky.core.player.sdk.addon.scte35Parser

/** A splice descriptor of a SCTE-35 message. */
internal interface SpliceDescriptor {
    var spliceDescriptorTag: Byte
    var descriptorLength: Byte
    var identifier: Int
}

internal class AvailDescriptor : SpliceDescriptor {
    override var spliceDescriptorTag: Byte = 0
    override var descriptorLength: Byte = 0
    override var identifier = 0
    var providerAvailId = 0
}

internal class DtmfDescriptor : SpliceDescriptor {
    override var spliceDescriptorTag: Byte = 0
    override var descriptorLength: Byte = 0
    override var identifier = 0
    var preroll: Byte = 0
    var dtmfCount: Byte = 0
    /**
     * Starts empty, so a descriptor that is never filled has no bytes whatever dtmfCount says.
     */
    var dtmfBytes = ByteArray(0)
}
