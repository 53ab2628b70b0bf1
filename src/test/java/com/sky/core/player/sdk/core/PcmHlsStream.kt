/*
 * Builds every file of a synthetic HLS stream in memory and serves it statelessly: the dispatcher
 * picks a generator from the request path, so the same path always yields the same bytes. playlist
 * and master write the text playlists. initSegment writes an ftyp plus a moov describing one PCM
 * audio track, with the sample rate as its timescale. mediaSegment writes, for a given index, a
 * moof plus an mdat holding that segment's samples. All binary parts are nested boxes, built by
 * box over bytes, a DataOutputStream into a byte array.
 */
package com.sky.core.player.sdk.core

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import kotlin.math.sin
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * A VOD stream (with live, a live window of the same segments) as the core player SDK plays it:
 * an HLS playlist of fragmented-MP4 segments of a 440 Hz tone in 16-bit mono PCM ('sowt'), which the player renders without a decoder;
 * `master.m3u8` offers it with an audio rendition (the same tone) for each of [audio]'s languages and a WebVTT subtitle rendition
 * for each of [subtitles]'. Served by
 * a MockWebServer as [dispatcher], answering each request from its path (a seek asks again).
 */
class PcmHlsStream(private val segments: Int = 30, private val segmentSeconds: Int = 10, private val live: Boolean = false, private val audio: List<String> = emptyList(), private val subtitles: List<String> = emptyList()) {
    /**
     * Samples per second, also used as the media timescale; samplesPerChunk splits each segment
     * into equal runs of samples.
     */
    private val rate = 8000
    private val samplesPerChunk = 800

    val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // Checks run in order and match on the path's end, so rendition paths such as
            // /vod/fr/index.m3u8 get the same playlist and /vod/fr/seg3.m4s the same tone; seg is
            // tried last.
            val path = request.requestUrl!!.encodedPath
            val body = when {
                path.endsWith("/index.m3u8") -> playlist().toByteArray()
                path.endsWith("/master.m3u8") -> master().toByteArray()
                // A single-cue subtitle playlist spanning the whole stream, 300 s with the
                // defaults.
                path.endsWith("/subs.m3u8") -> "#EXTM3U\n#EXT-X-TARGETDURATION:${segments * segmentSeconds}\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:${segments * segmentSeconds}.0,\nsubs.vtt\n#EXT-X-ENDLIST\n".toByteArray()
                // The cue text is the directory name: /vod/fr/subs.vtt splits into "", vod, fr and
                // subs.vtt, and yields fr.
                path.endsWith("/subs.vtt") -> "WEBVTT\n\n00:00:00.000 --> 00:05:00.000\n${path.split("/").let { it[it.size - 2] }}\n".toByteArray()
                path.endsWith("/init.mp4") -> initSegment()
                // For example, /vod/seg25.m4s gives "25.m4s", then "25", then segment 25.
                path.contains("/seg") -> mediaSegment(path.substringAfterLast("/seg").substringBefore(".").toInt())
                else -> return MockResponse().setResponseCode(404)
            }
            return MockResponse().setBody(Buffer().write(body))
        }
    }

    fun master() = buildString {
        append("#EXTM3U\n")
        audio.forEach { append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"$it\",NAME=\"$it\",URI=\"$it/index.m3u8\"\n") }
        subtitles.forEach { append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",LANGUAGE=\"$it\",NAME=\"$it\",URI=\"$it/subs.m3u8\"\n") }
        // The AUDIO attribute is added only when audio renditions exist.
        append("#EXT-X-STREAM-INF:BANDWIDTH=128000,${if (audio.isEmpty()) "" else "AUDIO=\"aud\","}SUBTITLES=\"subs\"\nindex.m3u8\n")
    }

    fun playlist() = buildString {
        append("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:$segmentSeconds\n")
        // A live playlist has no type and no end: the player joins it near its live edge.
        if (!live) append("#EXT-X-PLAYLIST-TYPE:VOD\n")
        append("#EXT-X-MAP:URI=\"init.mp4\"\n")
        // Segments are named seg0 to seg<segments-1>, each segmentSeconds long.
        repeat(segments) { append("#EXTINF:$segmentSeconds.0,\nseg$it.m4s\n") }
        if (!live) append("#EXT-X-ENDLIST\n")
    }

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val payload = parts.fold(ByteArray(0)) { a, b -> a + b }
        // The size field counts its own 4 bytes and the 4-byte type, hence 8 + payload; writeBytes
        // emits one byte per character.
        return bytes { writeInt(8 + payload.size); writeBytes(type); write(payload) }
    }

    private fun bytes(write: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

    private val matrix = bytes { intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { writeInt(it) } }

    fun initSegment(): ByteArray {
        val ftyp = box("ftyp", bytes { writeBytes("iso6"); writeInt(0); writeBytes("iso6mp41") })
        val mvhd = box("mvhd", bytes { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(0); writeInt(0x10000); writeShort(0x100); write(ByteArray(10)) }, matrix, ByteArray(24), bytes { writeInt(2) })
        val tkhd = box("tkhd", bytes { writeInt(7); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(0); write(ByteArray(8)); writeShort(0); writeShort(0); writeShort(0x100); writeShort(0) }, matrix, bytes { writeInt(0); writeInt(0) })
        val mdhd = box("mdhd", bytes { writeInt(0); writeInt(0); writeInt(0); writeInt(rate); writeInt(0); writeShort(0x55c4); writeShort(0) })
        val hdlr = box("hdlr", bytes { writeInt(0); writeInt(0); writeBytes("soun"); write(ByteArray(12)); writeByte(0) })
        val sowt = box("sowt", bytes { write(ByteArray(6)); writeShort(1); writeShort(0); writeShort(0); writeInt(0); writeShort(1); writeShort(16); writeShort(0); writeShort(0); writeInt(rate shl 16) })
        val stbl = box(
            "stbl",
            box("stsd", bytes { writeInt(0); writeInt(1) }, sowt),
            box("stts", bytes { writeInt(0); writeInt(0) }),
            box("stsc", bytes { writeInt(0); writeInt(0) }),
            box("stsz", bytes { writeInt(0); writeInt(0); writeInt(0) }),
            box("stco", bytes { writeInt(0); writeInt(0) }),
        )
        val minf = box(
            "minf",
            box("smhd", bytes { writeInt(0); writeInt(0) }),
            box("dinf", box("dref", bytes { writeInt(0); writeInt(1) }, box("url ", bytes { writeInt(1) }))),
            stbl,
        )
        val trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf))
        val mvex = box("mvex", box("trex", bytes { writeInt(0); writeInt(1); writeInt(1); writeInt(0); writeInt(0); writeInt(0) }))
        return ftyp + box("moov", mvhd, trak, mvex)
    }

    fun mediaSegment(index: Int): ByteArray {
        // With the defaults, 8000 × 10 = 80 000 samples per segment, so segment 3 starts at sample
        // 240 000, 30 s in, which the tfdt box carries as its start time.
        val frames = rate * segmentSeconds
        val first = index * frames
        val pcm = bytes {
            for (i in first until first + frames) {
                // A 440 Hz sine of amplitude 8000, continuous across segments because i counts
                // from the stream's start; each sample is written low byte first.
                val s = (sin(2 * Math.PI * 440 * i / rate) * 8000).toInt()
                writeByte(s and 0xff); writeByte((s shr 8) and 0xff)
            }
        }
        // 80 000 / 800 = 100 runs, each of 800 samples and 1 600 bytes.
        val chunks = frames / samplesPerChunk
        fun moof(dataOffset: Int) = box(
            "moof",
            box("mfhd", bytes { writeInt(0); writeInt(index + 1) }),
            box(
                "traf",
                box("tfhd", bytes { writeInt(0x020000); writeInt(1) }),
                box("tfdt", bytes { writeInt(0x01000000); writeLong(first.toLong()) }),
                box("trun", bytes {
                    writeInt(0x000301); writeInt(chunks); writeInt(dataOffset)
                    repeat(chunks) { writeInt(samplesPerChunk); writeInt(samplesPerChunk * 2) }
                }),
            ),
        )
        // The trun data offset counts from the start of moof to the first PCM byte. moof's size
        // doesn't depend on the offset's value, so a throwaway build with 0 gives that size, and 8
        // more skips the mdat header.
        val moof = moof(moof(0).size + 8)
        return moof + box("mdat", pcm)
    }
}
