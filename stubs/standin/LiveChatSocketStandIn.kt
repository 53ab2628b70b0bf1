// Stand-in for the comments SDK's realtime server (the web socket on community_socket_url that the live chat's app.socket.SocketClient and the comment list's realtime.RealtimeClient open): takes each client's subscriptions (their container_uuid rules) and sends it, as they happen, the events of the chat messages and comments that the comments stand-in keeps (a posted message's or comment's "created").
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.DataInputStream
import java.io.OutputStream
import java.net.BindException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class LiveChatSocketStandIn(private val port: Int, chat: CommentsStandIn) {

    /** A connected client and the containers whose message events it subscribed to. */
    class Client(val socket: Socket) {
        val containers = CopyOnWriteArrayList<String>()
        val out: OutputStream = socket.getOutputStream()
    }

    private val gson = Gson()
    val clients = CopyOnWriteArrayList<Client>()
    private var server: ServerSocket? = null

    init {
        chat.messageEvents += { action, actor, message -> send(action, actor, message) }
        chat.commentEvents += { event -> sendEvent(event) }
    }

    /** Listens on the local [port]; a port that is taken (a test's own server) is left to its holder. */
    fun start(): LiveChatSocketStandIn {
        val listening = try {
            ServerSocket(port, 50, InetAddress.getByName("localhost"))
        } catch (_: BindException) {
            return this
        }
        server = listening
        thread(isDaemon = true, name = "live-chat-socket") {
            while (!listening.isClosed) {
                val socket = runCatching { listening.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { serve(socket) }
            }
        }
        return this
    }

    fun stop() {
        server?.close()
        clients.forEach { runCatching { it.socket.close() } }
        clients.clear()
    }

    /** Sends the event of [message] (the content API's keys) to each client subscribed to its container. */
    fun send(action: String, actor: String, message: JsonObject) {
        val event = JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("action", action)
                addProperty("actor_uuid", actor)
                add("message", message)
            })
        }
        val text = gson.toJson(event).toByteArray()
        for (client in clients) {
            if (client.containers.none { it.equals(message["container_uuid"].asString, true) }) continue
            runCatching { synchronized(client.out) { writeFrame(client.out, text) } }
        }
    }

    /** Sends a comment event (the comment list's realtime) to each client subscribed to its container. */
    fun sendEvent(event: JsonObject) {
        val text = gson.toJson(JsonObject().apply { add("event", event) }).toByteArray()
        for (client in clients) {
            if (client.containers.none { it.equals(event["container_uuid"].asString, true) }) continue
            runCatching { synchronized(client.out) { writeFrame(client.out, text) } }
        }
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        // The opening handshake: the client's key answered with its SHA-1 digest (RFC 6455).
        val headers = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        val key = headers.firstOrNull { it.startsWith("Sec-WebSocket-Key:", true) }?.substringAfter(':')?.trim() ?: return socket.close()
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        val client = Client(socket)
        client.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        client.out.flush()
        clients += client
        try {
            while (true) {
                val first = input.readUnsignedByte()
                val second = input.readUnsignedByte()
                var length = (second and 0x7f).toLong()
                if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
                val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
                val payload = ByteArray(length.toInt()).also { input.readFully(it) }
                if (second and 0x80 != 0) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                when (first and 0x0f) {
                    0x8 -> break
                    0x1 -> subscribe(client, String(payload))
                }
            }
        } catch (_: Exception) {
        } finally {
            clients -= client
            runCatching { socket.close() }
        }
    }

    /** A subscribe request: the values of its container_uuid rule are the containers whose events the client gets. */
    private fun subscribe(client: Client, text: String) {
        val request = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        if (request["type"]?.asString != "subscribe") return
        request["filter"]?.asJsonObject?.get("rules")?.asJsonArray
            ?.map { it.asJsonObject }
            ?.filter { it["key"]?.asString == "container_uuid" }
            ?.forEach { rule -> rule["values"].asJsonArray.forEach { client.containers += it.asString } }
    }

    private fun writeFrame(out: OutputStream, payload: ByteArray) {
        out.write(0x81)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
            else -> { out.write(127); for (shift in 56 downTo 0 step 8) out.write(((payload.size.toLong() shr shift) and 0xff).toInt()) }
        }
        out.write(payload)
        out.flush()
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val byte = runCatching { input.readUnsignedByte() }.getOrNull() ?: return null
            if (byte == '\n'.code) return line.toString().trimEnd('\r')
            line.append(byte.toChar())
        }
    }

    companion object {
        private var running: LiveChatSocketStandIn? = null

        /** For runs: serves the socket of [chat]'s messages on [port] (community_socket_url's), where it is free. */
        @Synchronized
        fun start(port: Int, chat: CommentsStandIn) {
            if (running == null) running = LiveChatSocketStandIn(port, chat).start()
        }

        @Synchronized
        fun stopRunning() {
            running?.stop()
            running = null
        }
    }
}
