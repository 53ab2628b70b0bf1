/*
 * Runs one session through the add-on manager, using a hand-built Kodein container and a factory
 * that returns fixed add-ons. An add-on that returns true from initialiseAddon joins the session.
 * One that returns false is left out. One that throws is left out too, and its exception lands in
 * the session's initialisationError. Every pause then reaches the joined add-ons in list order,
 * and all of them write to one shared calls log. The metadata add-on's adapter runs before the
 * add-on itself, so the add-on sees the updated count.
 */
package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.AddonReplayableEvent
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.internal.di.AddonInjector
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.session.CommonSessionItem
import com.sky.core.player.addon.common.session.CommonSessionOptions
import com.sky.core.player.addon.common.session.PrefetchStage
import com.sky.core.player.addon.common.session.RemoteConfigData
import com.sky.core.player.addon.common.session.UserMetadata
import com.sky.core.player.addon.common.util.ReplayBuffer
import com.sky.core.player.sdk.addon.externalDisplay.ExternalDisplayConfiguration
import com.sky.core.player.sdk.addon.metadata.AddonMetadataAdapter
import com.sky.core.player.sdk.addon.metadata.AddonMetadataMediator
import com.sky.core.player.sdk.addon.metadata.AddonWithMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The add-on manager's session: the add-ons that initialise join it and hear its events, one that
 * fails is reported, and an add-on with metadata has it updated before it hears an event.
 */
class AddonManagerImplTest {

    /**
     * The log shared by every add-on, kept in call order, so the test can assert both which
     * add-ons heard an event and in what order.
     */
    private val calls = mutableListOf<String>()

    /**
     * The value of joins is what initialiseAddon returns, so it decides whether the add-on joins
     * the session. Each pause is logged under the add-on's name.
     */
    private open inner class Recording(private val name: String, private val joins: Boolean = true) : Addon {
        override fun name() = name

        override fun initialiseAddon(
            sessionItem: CommonSessionItem,
            sessionOptions: CommonSessionOptions?,
            userMetadata: UserMetadata?,
            prefetchStage: PrefetchStage,
            remoteConfigData: RemoteConfigData,
        ) = joins

        override fun nativePlayerWillPause() {
            calls += "$name paused"
        }
    }

    // Counts the pauses in its metadata.
    private val pauseCounter = object : AddonMetadataAdapter<Int> {
        // The metadata starts at 0 when the session initialises.
        override fun initialiseAddon(
            sessionItem: CommonSessionItem,
            sessionOptions: CommonSessionOptions?,
            userMetadata: UserMetadata?,
            prefetchStage: PrefetchStage,
            remoteConfigData: RemoteConfigData,
        ) = 0

        // Each pause turns the metadata into the previous count plus one.
        override fun nativePlayerWillPause(metadata: Int) = metadata + 1
    }

    /**
     * The add-on's own pause handler logs whatever metadata holds at that moment. Seeing 1 on the
     * first pause shows the adapter ran first.
     */
    private inner class WithMetadata : AddonWithMetadata<Int, AddonMetadataAdapter<Int>>(pauseCounter) {
        override fun name() = "with metadata"

        override fun initialiseAddon(
            sessionItem: CommonSessionItem,
            sessionOptions: CommonSessionOptions?,
            userMetadata: UserMetadata?,
            prefetchStage: PrefetchStage,
            remoteConfigData: RemoteConfigData,
        ) = true

        override fun nativePlayerWillPause() {
            calls += "with metadata paused after $metadata pause(s)"
        }
    }

    /**
     * The Kodein container provides a replay buffer of 10, an async scope, an error dispatcher,
     * and a factory. The factory ignores its configuration, returns the given add-ons, and returns
     * no advertising add-ons.
     */
    private fun manager(addons: List<Addon>) = AddonManagerImpl(
        object : AddonInjector {
            override val di = DI {
                bind<ReplayBuffer<AddonReplayableEvent>>() with singleton { ReplayBuffer(10) }
                // With Dispatchers.Unconfined, a coroutine launched on this scope starts in the
                // caller's thread, so its work begins before launch returns.
                bind<CoroutineScope>(tag = "ASYNC_COROUTINE_SCOPE") with instance(CoroutineScope(Dispatchers.Unconfined))
                bind<AddonErrorDispatcher>() with singleton { AddonErrorDispatcher() }
                bind<AddonFactory>() with factory { _: AddonFactoryConfiguration ->
                    object : AddonFactory {
                        override fun getAddons(contentType: CommonPlaybackType, sessionOptions: CommonSessionOptions?) = addons

                        override fun getAdvertisingAddOns(
                            contentType: CommonPlaybackType,
                            sessionOptions: CommonSessionOptions?,
                            advertisingConfiguration: AdvertisingConfiguration,
                        ) = emptyList<Addon>()
                    }
                }
            }
        },
        AddonFactoryConfiguration(
            null,
            AppConfiguration(false, "client", "GB", AppConfiguration.Proposition.OneApp),
            DisplayAddonsConfiguration(ExternalDisplayConfiguration(enabled = false), displayRecordCheck = false),
            null, null, null, null, null, null,
        ),
    )

    @Test
    fun theAddonsThatInitialiseJoinTheSessionAndHearItsEvents() = runBlocking {
        // Throws instead of returning a Boolean. Its message is what the session's
        // initialisationError is expected to hold.
        val failing = object : Recording("failing") {
            override fun initialiseAddon(
                sessionItem: CommonSessionItem,
                sessionOptions: CommonSessionOptions?,
                userMetadata: UserMetadata?,
                prefetchStage: PrefetchStage,
                remoteConfigData: RemoteConfigData,
            ): Boolean = throw IllegalStateException("no analytics account")
        }
        // Lists four add-ons: one joins, one declines, one throws, and one carries metadata.
        val manager = manager(listOf(Recording("analytics"), Recording("declining", joins = false), failing, WithMetadata()))

        // initialiseSession returns a deferred session, and await suspends until it is ready.
        val session = manager.initialiseSession(
            CommonSessionItem("content-1", CommonPlaybackType.Vod),
            CommonSessionOptions(false, null, false, false, false, false, false, null),
            null,
            PrefetchStage.NotApplicable,
            RemoteConfigData(),
        ).await()

        // The metadata add-on is held inside an AddonMetadataMediator, so its name is read from
        // the wrapped add-on. Only the two that returned true remain.
        assertEquals(
            listOf("analytics", "with metadata"),
            session.addons.map { (it as? AddonMetadataMediator)?.addon?.name() ?: it.name() },
        )
        // The throwing add-on's exception is kept with its message.
        assertEquals(listOf("no analytics account"), session.initialisationError.map { it.message })

        // Two pauses. Each one reaches analytics first and then the metadata add-on, whose count
        // goes to 1 and then to 2.
        manager.nativePlayerWillPause()
        manager.nativePlayerWillPause()
        assertEquals(
            listOf("analytics paused", "with metadata paused after 1 pause(s)", "analytics paused", "with metadata paused after 2 pause(s)"),
            calls,
        )
    }
}
