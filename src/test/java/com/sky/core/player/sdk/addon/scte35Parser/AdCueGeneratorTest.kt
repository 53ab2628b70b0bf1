/*
 * Hands base64 SCTE-35 messages, each paired with a player position in milliseconds, to the cue
 * parser that the SDK's injector builds. Each test checks the cue fields the parser reads out, or
 * the parse error it raises. The position in the pair comes back unchanged as the cue's placement
 * position, while duration, identifiers and splice time come from the message itself.
 */
package com.sky.core.player.sdk.addon.scte35Parser

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.sky.core.player.addon.common.scte35Parser.data.MessageType
import com.sky.core.player.sdk.di.CoreInjectorImpl
import com.sky.core.player.sdk.util.AdCueParser
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** The engine's SCTE-35 cues, as the SDK's injector hands the parser to the session's ad manager. */
@RunWith(RobolectricTestRunner::class)
class AdCueGeneratorTest {

    /**
     * Taken from the injector graph, so the parser is tested as the SDK wires it.
     */
    private val parser = CoreInjectorImpl(ApplicationProvider.getApplicationContext()).direct.instance<AdCueParser>()

    // SCTE-35's time_signal sample: a provider placement opportunity start of 307 s, upid type 8
    private val timeSignal = "/DA0AAAAAAAA///wBQb+cr0AUAAeAhxDVUVJSAAAjn/PAAGlmbAICAAAAAAsoKGKNAIAmsnRfg=="

    @Test
    fun aTimeSignalsPlacementOpportunityIsAnAdCue() {
        val cue = parser.parseSignal(5_000L to timeSignal)!!

        assertEquals(MessageType.TIME_SIGNAL, cue.messageType)
        assertEquals(5_000L, cue.placementPosition)
        assertEquals(307_000L, cue.duration)
        assertEquals(0x34.toByte(), cue.segmentationTypeId)
        assertEquals("748724618", cue.signalId)
        assertEquals(2, cue.adBreakNumber)
        // SCTE-35 splice times count 90 kHz ticks, so the expected value divides the raw tick
        // count by 90 to get milliseconds.
        assertEquals(0x072bd0050L / 90, cue.spliceTime)
        assertEquals(true, cue.isValid)
    }

    // The same placement opportunity with a 130-byte upid of type 9 ("adi-break-" 13 times) and its sub-segment fields
    private val longUpidSignal = "/DCwAAAAAAAA///wBQb+cr0AUACaAphDVUVJSAAAjn/PAAGlmbAJgmFkaS1icmVhay1hZGktYnJlYWstYWRpLWJyZWFrLWFkaS1icmVhay1hZGktYnJlYWstYWRpLWJyZWFrLWFkaS1icmVhay1hZGktYnJlYWstYWRpLWJyZWFrLWFkaS1icmVhay1hZGktYnJlYWstYWRpLWJyZWFrLWFkaS1icmVhay00AgABAprJ0X4="

    @Test
    fun aUpidLongerThan127BytesIsReadWhole() {
        val cue = parser.parseSignal(5_000L to longUpidSignal)!!

        assertEquals("adi-break-".repeat(13), cue.signalId)
        assertEquals(0x34.toByte(), cue.segmentationTypeId)
        assertEquals(307_000L, cue.duration)
        assertEquals(2, cue.adBreakNumber)
    }

    @Test
    fun aCueCutShortIsAParseError() {
        // Keeps only the first 20 decoded bytes and re-encodes them without line breaks, so the
        // input is still valid base64 but the message stops partway through.
        val cut = Base64.encodeToString(Base64.decode(timeSignal, Base64.DEFAULT).copyOf(20), Base64.NO_WRAP)
        try {
            parser.parseSignal(5_000L to cut)
            fail("a cut cue was read")
        } catch (e: Scte35ParseException) {
            assertEquals("Malformed SCTE-35: Parser ran out of bits while attempting to parse the message.", e.message)
        }
    }
}
