package com.vl.talrebex.playersdk.module.data.api

/**
 * Data Bean class of player Electronic Programme Guide
 */
data class LinearChannelParams(

    /**
     * liner channel title
     */
    val channelTitle: String? = null,

    /**
     * liner channel id
     */
    val channelId: String? = null,

    /**
     * liner program title
     */
    val programTitle: String? = null,

    /**
     * liner program id
     */
    val programId: String? = null,

    /**
     * liner sub type
     */
    val subType: String? = null,

    /**
     * liner sub title
     */
    val subTitle: String? = null,

    /**
     * liner program start time
     */
    val programStartTimeInMillis: Long = 0L,

    /**
     * liner program end time
     */
    val programEndTimeInMillis: Long = 0L,

    /**
     * liner episode number
     */
    val episodeNum: String? = null,

    /**
     * liner season number
     */
    val seasonNum: String? = null,

    /**
     * content type
     */
    val contentType: String? = null,

    /**
     * past program Time
     */
    val pastProgramTime: List<Long>? = null,

    )
