/*
 * Media categories, each holding a lowercase string in value.
 */
package com.talrebex.vlanalytics.services.comscore

enum class MediaType(val value: String) {
    SHORT_FORM("short_form"),
    LONG_FORM("long_form"),
    LIVE("live");
}
