package app.splash

import androidx.lifecycle.ViewModel
import app.coroutine2.OnboardingPreferences
import app.debug.DebugRepository
import app.events.PushNotificationManager
import app.flags.RemoteConfigManager
import app.flow.PreviewRepository
import config.AppConfig

/**
 * The launch screen's view model (ServiceProvider case 9): it holds the sources the app's start
 * reads before the first screen shows.
 */
class SplashViewModel(
    val debugRepository: DebugRepository,
    val onboardingPreferences: OnboardingPreferences,
    val previewRepository: PreviewRepository,
    val pushNotificationManager: PushNotificationManager,
    val appConfig: AppConfig,
    val remoteConfigManager: RemoteConfigManager,
) : ViewModel()
