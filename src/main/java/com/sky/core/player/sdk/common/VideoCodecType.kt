package com.sky.core.player.sdk.common

/** The video format. */
enum class VideoCodecType(private val value: String) {
    /** Video codec is H264 compatible */
    VIDEO_H264("H264"),
    /** Video codec is H265 compatible */
    VIDEO_H265("H265");
}
