package com.sky.core.player.sdk.util

/**
 * The HDCP level of the display connection, as MediaDrm reports it; [level] is the text of the
 * "hdcpLevel" property on devices before API 28.
 */
enum class CvHdcpLevel(val level: String) {
    HDCP_LEVEL_UNKNOWN("Unknown"),
    HDCP_NONE("None"),
    HDCP_V1("v1"),
    HDCP_V2("v2"),
    HDCP_V2_1("v2.1"),
    HDCP_V2_2("v2.2"),
    HDCP_V2_3("v2.3"),
    HDCP_NO_DIGITAL_OUTPUT("Disconnected"),
}
