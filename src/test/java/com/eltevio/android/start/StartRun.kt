package com.eltevio.android.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import app.flow3.PreferenceStore
import app.services.goOnline
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vl.talrebex.playersdk.standin.VLServicesStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AccountStandIn
import standin.CommentsStandIn
import standin.CommentsStandInServer
import standin.ContentStandInServer
import standin.IdentityStandInServer
import standin.LiveChatSocketStandIn
import standin.NewsletterStandInServer
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Launches MainActivity as Android would, with the intent that the system properties give
 * (start.uri, start.action, start.extra.NAME; start.onboarded=true starts as a returning user, past the
 * onboarding), and writes what the screen shows: the Compose
 * semantics trees of the window and of the windows over it (dialogs) as text, and the screen as a PNG, under target/start/. The app's servers are the
 * stand-ins in stubs/standin, started before the app is created, and the VL services stand-in, before MainActivity;
 * Firebase Remote Config holds the values of stubs/remoteconfig.json or start.remoteconfig's file ([StartRunApplication]);
 * the device is online.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = StartRunApplication::class)
class StartRun {

    @Test
    fun start() {
        // The device has a connected network, as a phone has (Robolectric's default network has no internet).
        goOnline()
        val intent = Intent(System.getProperty("start.action") ?: Intent.ACTION_MAIN)
        System.getProperty("start.uri")?.let { intent.data = Uri.parse(it) }
        System.getProperties().stringPropertyNames().filter { it.startsWith("start.extra.") }.forEach { key ->
            val value = System.getProperty(key)
            val name = key.removePrefix("start.extra.")
            if (value == "true" || value == "false") intent.putExtra(name, value.toBoolean()) else intent.putExtra(name, value)
        }
        System.getProperty("start.onboarded")?.let { done ->
            runBlocking { PreferenceStore(ApplicationProvider.getApplicationContext()).setBoolean("onboarding_completed", done.toBoolean()) }
        }
        // The VL services stand-in on vl_player_server_url's port, where free; it serves its clip through the app's resources.
        vl = runCatching { VLServicesStandIn(ApplicationProvider.getApplicationContext(), 8083).start() }.getOrNull()
        @Suppress("UNCHECKED_CAST")
        val main = Class.forName("com.eltevio.android.MainActivity") as Class<Activity>
        val activity = Robolectric.buildActivity(main, intent).setup().get()
        // The main looper runs in step with the clock, so that the servers' answers come in while it waits.
        repeat((System.getProperty("start.wait") ?: "3").toInt() * 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
        val decor = activity.window.decorView
        // The activity's window and those shown over it (a dialog's), bottom first.
        val windows = listOf(decor) + WindowManagerGlobal.getInstance().windowViews.filter { it !== decor && it.isShown }
        // Drawing lays out what the last frames composed, so the window is drawn before its semantics are read.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { window ->
            // Each window over the activity's where the window manager puts it (its gravity on the screen), the screen dimmed behind it where it asks.
            val params = window.layoutParams as? WindowManager.LayoutParams
            val frame = Rect()
            if (window !== decor && params != null) {
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                Gravity.apply(params.gravity.takeIf { it != Gravity.NO_GRAVITY } ?: (Gravity.TOP or Gravity.LEFT), window.width, window.height,
                    Rect(0, 0, bitmap.width, bitmap.height), params.x, params.y, frame)
            }
            canvas.save()
            canvas.translate(frame.left.toFloat(), frame.top.toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        File(out, "screen.txt").writeText(windows.joinToString("") { describe(it) })
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: ${activity.javaClass.name} shows\n" + File(out, "screen.txt").readText())
    }

    companion object {
        private var vl: VLServicesStandIn? = null

        /** The content stand-in on graphql_server_url's and radio_api_url's ports, the identity stand-in on vl_auth_server_url's, the comments stand-in on community_api_url's and its chat's socket on community_socket_url's, the newsletter stand-in on the remote config's bedrock_api_url's, where each is free. */
        @JvmStatic
        @BeforeClass
        fun standInsUp() {
            // The comments stand-in signs in the users whose tokens the account stand-in (beside the content) issued.
            val account = AccountStandIn()
            ContentStandInServer.start(8080, 8081, account = account)
            runCatching { IdentityStandInServer.start(port = 8082) }
            val community = CommentsStandIn(accounts = account)
            CommentsStandInServer.start(8084, community)
            LiveChatSocketStandIn.start(8085, community)
            NewsletterStandInServer.start(8086)
        }

        @JvmStatic
        @AfterClass
        fun standInsDown() {
            ContentStandInServer.stop()
            IdentityStandInServer.stop()
            CommentsStandInServer.stop()
            LiveChatSocketStandIn.stopRunning()
            NewsletterStandInServer.stop()
            vl?.stop()
        }

        /** The Compose semantics trees of the window, or its views where it has none. */
        fun describe(root: View): String {
            val sb = StringBuilder()
            fun views(v: View, indent: String) {
                if (v is ViewRootForTest) {
                    node(v.semanticsOwner.rootSemanticsNode, indent, sb)
                    return
                }
                sb.append(indent).append(v.javaClass.simpleName)
                if (v is android.widget.TextView) sb.append(" \"").append(v.text).append('"')
                sb.append('\n')
                if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), "$indent  ")
            }
            views(root, "")
            return sb.toString()
        }

        private fun node(n: SemanticsNode, indent: String, sb: StringBuilder) {
            val props = n.config.joinToString(", ") { (key, value) -> "${key.name}=$value" }
            sb.append(indent).append("Node #").append(n.id).append(' ').append(n.boundsInRoot)
            if (props.isNotEmpty()) sb.append(' ').append(props)
            sb.append('\n')
            n.children.forEach { node(it, "$indent  ", sb) }
        }
    }
}

/**
 * The app as the start run hosts it: Firebase Remote Config's server can't be reached here, so the run plays it. Once
 * Firebase has started, before the application reads its config, Remote Config is handed the values of a JSON object of
 * key -> value (stubs/remoteconfig.json, or -Dstart.remoteconfig=FILE's; a nested object or array goes as its JSON text)
 * as its defaults, which its getters return where no fetch has activated a value.
 */
class StartRunApplication : StartApplication() {
    override fun firebaseStarted() {
        val config = JSONObject(File(System.getProperty("start.remoteconfig") ?: "stubs/remoteconfig.json").readText())
        val values = config.keys().asSequence().associateWith { config.get(it).toString() }
        // Play services' tasks may not be awaited on the main thread.
        runBlocking(Dispatchers.IO) { Tasks.await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(values), 10, TimeUnit.SECONDS) }
    }
}
