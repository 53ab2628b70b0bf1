/*
 * Ad placement kinds, each holding a lowercase string in value.
 */
package com.talrebex.vlanalytics.services.comscore

enum class VLAdType(val value: String) {
    PRE_ROLL("preroll"),
    MID_ROLL("midroll"),
    POST_ROLL("postroll"),
    LIVE("live");
}
