/*
 * Bundles channel and program details for linear content, where every field has a default so
 * callers can pass any subset by name.
 */
package com.talrebex.vlanalytics.common

/**
 * Text fields default to null and both program times default to 0L; pastProgramTime also defaults
 * to null, which differs from an empty list.
 */
data class LinearChannelParams(val channelTitle: String? = null,
                               val channelId: String? = null,
                               val programTitle: String? = null,
                               val programId: String? = null,
                               val subType: String? = null,
                               val subTitle: String? =null,
                               val programStartTimeInMillis: Long = 0L,
                               val programEndTimeInMillis: Long = 0L,
                               val episodeNum: String? = null,
                               val seasonNum: String? = null,
                               val contentType: String? = null,
                               val pastProgramTime : List<Long>? = null)
