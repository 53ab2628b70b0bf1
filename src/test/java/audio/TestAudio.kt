package audio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.eltevio.android.audioplayer.AudioService
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.Executor
import kotlin.concurrent.thread
import kotlin.math.sin

/** A 440 Hz tone of the given length as 16-bit mono PCM WAV: a local station or clip for the players under test. */
fun toneWav(seconds: Int = 1): File {
    val rate = 8000
    val pcm = ByteArrayOutputStream()
    repeat(rate * seconds) { i ->
        val s = (sin(2 * Math.PI * 440 * i / rate) * 8000).toInt()
        pcm.write(s and 0xff); pcm.write((s shr 8) and 0xff)
    }
    val file = File.createTempFile("tone", ".wav")
    DataOutputStream(file.outputStream()).use { out ->
        fun le32(v: Int) = out.writeInt(Integer.reverseBytes(v))
        fun le16(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
        out.writeBytes("RIFF"); le32(36 + pcm.size()); out.writeBytes("WAVEfmt ")
        le32(16); le16(1); le16(1); le32(rate); le32(rate * 2); le16(2); le16(16)
        out.writeBytes("data"); le32(pcm.size()); pcm.writeTo(out)
    }
    return file
}

/**
 * A live station on a local port, as radio streams: each request gets the tone as a WAV stream of no set length, one
 * second after another until the player hangs up. [paths] records what was asked for.
 */
fun liveToneServer(paths: MutableList<String>): HttpServer {
    val second = toneWav(1).readBytes()
    val header = second.copyOf(44).also { ByteBuffer.wrap(it).putInt(4, -1).putInt(40, -1) }
    return HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        executor = Executor { thread(isDaemon = true) { it.run() } }
        createContext("/") { exchange ->
            paths += exchange.requestURI.path
            exchange.responseHeaders.set("Content-Type", "audio/wav")
            exchange.sendResponseHeaders(200, 0)
            runCatching { exchange.responseBody.use { out -> out.write(header); while (true) out.write(second, 44, second.size - 44) } }
        }
        start()
    }
}

/** Players run on their own threads: idles the main looper in clock steps, a bounded number of times, until [condition] holds. */
fun idleMainUntil(what: String, condition: () -> Boolean) {
    repeat(6000) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(5)
    }
    check(condition()) { "timed out waiting for $what" }
}

/** Lets media controllers bind to [service] (an AudioService built by Robolectric) as they bind to the app's service on a device. */
fun bindAudioService(service: AudioService) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val component = ComponentName(app, AudioService::class.java)
    shadowOf(app.packageManager).apply {
        addServiceIfNotPresent(component)
        addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
    }
    shadowOf(app).setComponentNameAndServiceForBindService(
        component,
        service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
    )
}
