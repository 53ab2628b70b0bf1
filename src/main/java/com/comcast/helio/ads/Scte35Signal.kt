package com.comcast.helio.ads

/** SCTE-35 cues found in the stream: each pair is (presentation time in ms, base64 cue). */
data class Scte35Signal(val data: List<Pair<Long, String>>)
