package com.vl.talrebex.playersdk.events

/**
 * What VLPlayer.init takes for MediaTailor ads; the polling code reports to it as a
 * VLOmEventListener (Open Measurement) or a VLPalEventListener.
 */
interface VLMediaTailorEventListener
