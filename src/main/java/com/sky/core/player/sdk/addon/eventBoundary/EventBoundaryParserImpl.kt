/*
 * Turns a comma-separated list of key=value tags into a CommonEventData. parse returns null for
 * blank text; otherwise it stores the begin and end times and lets extractSpanData copy each known
 * key's trimmed value into a field. Audio and subtitle id keys become languages, other keys are
 * ignored, and the first malformed tag ends the walk.
 */
package com.sky.core.player.sdk.addon.eventBoundary

import com.sky.core.player.addon.common.data.CommonEventData

class EventBoundaryParserImpl : EventBoundaryParser {

    companion object

    private fun isRestartable(value: String): Boolean {
        // Case-insensitive: "true", "Y" or "y" give true; anything else, such as "yes" or "1",
        // gives false.
        return value.toBoolean() || value.equals("Y", true)
    }

    internal fun extractSpanData(pText: String, eventData: CommonEventData) {

        // Trailing empty parts are dropped, as with Java's String.split
        val tags = pText.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()

        for (tag in tags) {
            // Trailing empty parts are dropped, so "p.id=" gives one part and "a=b=c" gives three,
            // and both end the loop below.
            val keyValue = tag.split(Regex("=")).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (keyValue.size == 2) {
                val metaData: Pair<String, String> = keyValue[0].trim() to keyValue[1].trim()
                when (metaData.first) {

                    "c.up" -> eventData.uniqueCounter = metaData.second
                    "f.id" -> eventData.followingId = metaData.second
                    "p.ev" -> eventData.eventRating = metaData.second
                    "p.id" -> eventData.presentId = metaData.second
                    "p.pr" -> eventData.programmeRating = metaData.second
                    "p.st" -> eventData.programmeStartTime = metaData.second.toLong()
                    "p.tz" -> eventData.eventTimeZone = metaData.second
                    "f.eid" -> eventData.nextEventId = metaData.second
                    "p.dur" -> eventData.programmeDuration = metaData.second.toInt()
                    "p.eid" -> eventData.currentEventId = metaData.second
                    "p.rst" -> eventData.isRestartable = isRestartable(metaData.second)

                    else -> when {
                        // Any other key that starts with "p.a" and ends with ".id", such as
                        // "p.a1.id", adds an audio language; a "p.s" key of the same shape adds a
                        // subtitle language.
                        metaData.first.startsWith("p.a") && metaData.first.endsWith(".id") -> eventData.addAudioLang(metaData.second)
                        metaData.first.startsWith("p.s") && metaData.first.endsWith(".id") -> eventData.addSubtitleLang(metaData.second)
                    }
                }
            } else {
                // Stops the whole walk, not just this tag: "p.id=1,x,p.eid=2" sets only presentId.
                break
            }
        }
    }

    override fun parse(tagsText: String, beginTime: String?, endTime: String?): CommonEventData? {
        return if (tagsText.isBlank()) {
            null
        } else {
            CommonEventData().apply {
                this.beginTime = beginTime
                this.endTime = endTime
                extractSpanData(tagsText, this)
            }
        }
    }
}
