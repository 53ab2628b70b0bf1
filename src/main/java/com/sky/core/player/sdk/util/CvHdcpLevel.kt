package com.sky.core.player.sdk.util

/** The HDCP level of the display connection, as MediaDrm reports it. */
enum class CvHdcpLevel {
    HDCP_LEVEL_UNKNOWN,
    HDCP_NONE,
    HDCP_V1,
    HDCP_V2,
    HDCP_V2_1,
    HDCP_V2_2,
    HDCP_V2_3,
    HDCP_NO_DIGITAL_OUTPUT,
}
