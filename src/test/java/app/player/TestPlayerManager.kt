package app.player

import android.content.Context
import ads.params.AdParamsProvider
import app.ads.AdEligibility
import app.ads.mediatailor.MediaTailorEventLogger
import app.ads.mediatailor.MediaTailorInitializer
import app.ads.mediatailor.MediaTailorUrlTransformer
import app.bedrock.BedrockRequestSender
import app.billing2.AccountClientHolder
import app.feed.continuation.SubscriptionRepository
import app.flow3.PreferenceStore
import audio.AudioFocusHelper
import config.AppConfig

/** The player manager as the app's graph builds it (ServiceFactory id 5), for tests of its callers. */
fun testPlayerManager(context: Context, store: PreferenceStore, adParams: AdParamsProvider = AdParamsProvider(store)) = PlayerManager(
    PlayerAnalyticsManager(context, MediaTailorInitializer(MediaTailorEventLogger()), AppConfig(context, 0), store),
    AudioFocusHelper(context),
    adParams,
    MediaTailorUrlTransformer,
    AdEligibility(SubscriptionRepository(AccountClientHolder(BedrockRequestSender()))),
)
