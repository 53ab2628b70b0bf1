/*
 * Converts live and on-demand video models into VideoInfo variants, replacing missing tracking
 * maps with empty ones so each result always carries non-null analytics maps. Live videos become
 * Linear with fallback id, key and date; other videos become ShortForm with FreeWheel targeting
 * and caption links added.
 */
package com.cylara.model.structures

import java.util.Date
import java.util.HashMap

fun LiveVideo.toLinear(): VideoInfo.Linear {
    // Adobe falls back to a read-only empty map while the others fall back to new HashMaps,
    // matching the declared HashMap types.
    val adobeMap: Map<String, String> = tracking?.adobe ?: emptyMap()
    val nielsenMap: HashMap<String, String> = tracking?.nielsen ?: hashMapOf()
    val comscoreMap: HashMap<String, String> = tracking?.comscore ?: hashMapOf()
    val mparticleMap: HashMap<String, String> = tracking?.mparticle ?: hashMapOf()

    // A missing id or serviceKey becomes an empty string, and a missing publish date becomes the
    // current time.
    return VideoInfo.Linear(
        id = id ?: "",
        adobeMap = adobeMap,
        nielsenMap = nielsenMap,
        comscoreMap = comscoreMap,
        mparticleMap = mparticleMap,
        date = published ?: Date(),
        serviceKey = serviceKey ?: "",
        title = headline,
        drm = isAuth,
        videoUrl = url
    )
}
fun Video.toShortForm(
    fwSection: String?,
    position: Int,
): VideoInfo.ShortForm {
    val adobeMap: Map<String, String> = tracking?.adobe ?: emptyMap()
    val nielsenMap: HashMap<String, String> = tracking?.nielsen ?: hashMapOf()
    val comscoreMap: HashMap<String, String> = tracking?.comscore ?: hashMapOf()
    val mparticleMap: HashMap<String, String> = tracking?.mparticle ?: hashMapOf()
    val fileName = freeWheel?.fileName
    val srtLink = captionLinks?.srt
    val webVTTlink = captionLinks?.webvtt
    // With no FreeWheel data, the file name is null and the targeting parameters are empty.
    val target = freeWheel?.target ?: emptyMap()
    return VideoInfo.ShortForm(
        fwSection,
        position,
        adobeMap = adobeMap,
        nielsenMap = nielsenMap,
        comscoreMap = comscoreMap,
        mparticleMap = mparticleMap,
        videoId = id ?: "",
        title = headline,
        mvpdVideoId = mpxID,
        duration = duration,
        isLive = isLive,
        fileName = fileName,
        videoUrl = videoUrl,
        tease = tease,
        captionsUrl = srtLink,
        captionsWEBVTTUrl = webVTTlink,
        sourceUrl = url,
        description = summary,
        freewheelParameters = target,
        date = published
    )
}
