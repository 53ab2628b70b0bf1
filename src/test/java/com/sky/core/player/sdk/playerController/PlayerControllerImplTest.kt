/*
 * Checks that PlayerControllerImpl allows one session at a time. The controller is built on a
 * hand-made Kodein graph whose SessionControllerInternal and DrmProvider are proxies that log each
 * call into calls, and whose session factory keeps each SessionControllerArgs it receives. Ending
 * a session only stops it, and a new start fails until the session's own clearSession runs, which
 * shuts the session down and resets DRM.
 */
package com.sky.core.player.sdk.playerController

import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.ClientInformation
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.Proposition
import com.sky.core.player.sdk.data.SessionControllerArgs
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.di.ReleasableDiAware
import com.sky.core.player.sdk.exception.FrameworkError
import com.sky.core.player.sdk.playerEngine.drm.DrmProvider
import com.sky.core.player.sdk.sessionController.SessionControllerInternal
import com.sky.core.player.sdk.time.Clock
import com.sky.core.player.sdk.time.RealClock
import com.sky.core.player.sdk.util.ThreadScope
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.RobolectricTestRunner

/** The SDK's session entry point: one session at a time, freed only when that session closes. */
@RunWith(RobolectricTestRunner::class)
class PlayerControllerImplTest {

    private val calls = mutableListOf<String>()
    private val sessionArgs = mutableListOf<SessionControllerArgs>()

    // Records the name of every call on the interface it stands for.
    private inline fun <reified T> recorder(name: String): T = Proxy.newProxyInstance(
        T::class.java.classLoader,
        arrayOf(T::class.java),
    ) { _, method, _ ->
        if (method.declaringClass != Any::class.java) calls += "$name.${method.name}"
        // Calls declared by Any, such as toString, are not logged. A String result is the proxy's
        // name, an int is 0, a boolean is false and anything else is null.
        when (method.returnType) {
            String::class.java -> name
            Integer.TYPE -> 0
            java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as T

    private val injector = object : ReleasableDiAware {
        override val di = DI {
            bind<ThreadScope>() with singleton { ThreadScope(Dispatchers.Main, Dispatchers.IO) }
            bind<Clock>() with singleton { RealClock }
            bind<Configuration>() with singleton { Configuration(ClientInformation("provider", Proposition.OneApp, "GB")) }
            bind<PlayerControllerManager>() with singleton { PlayerControllerManager(di) }
            bind<DrmProvider>() with singleton { recorder<DrmProvider>("drm") }
            // Called once per startSession. The args are kept so the test can inspect them and
            // call clearSession, and each new proxy is named after the count, session1 then
            // session2.
            bind<SessionControllerInternal>() with factory { args: SessionControllerArgs ->
                sessionArgs += args
                recorder<SessionControllerInternal>("session${sessionArgs.size}")
            }
        }

        override fun release() = Unit
    }

    private val item = OvpSessionItem("content-1", assetType = PlaybackType.VOD)

    @Test
    fun aSecondSessionWaitsUntilTheFirstHasClosed() {
        val controller = PlayerControllerImpl(lifecycle = null, playerInjector = injector, isDebugBuild = true)

        val first = controller.startSession(item, SessionOptions())
        assertSame(item, sessionArgs.single().sessionItem)

        controller.endSession()
        // endSession only calls stop on the session; shutdown has not been called yet.
        assertEquals(listOf("session1.stop"), calls)
        try {
            controller.startSession(item, SessionOptions())
            fail("a second session started while the first was still open")
        } catch (e: FrameworkError) {
            // The refusal comes as a FrameworkError whose code names the open session.
            assertEquals("Active Session Exists", e.code)
        }

        // The session closes itself once it has stopped.
        sessionArgs.single().clearSession()
        // clearSession, reached through the args the controller handed to the factory, shuts the
        // session down and then resets DRM, which frees the controller for a new session.
        assertEquals(listOf("session1.stop", "session1.shutdown", "drm.resetDrm"), calls)

        val second = controller.startSession(item, SessionOptions())
        assertEquals(2, sessionArgs.size)
        // The second start asks the factory again, so it gets a new session rather than the first
        // one back.
        assertNotSame(first, second)
    }
}
