package content

import android.app.Application
import logging.AppLogger

/**
 * The app data set up once at start (the job of app.di.InitAppDataCoroutine): the TV providers and
 * then the radio streams are refreshed. Neither refresh is in the build yet
 * (tve.providers.TvProviderFetcher, app.radio.RadioStationRepository are out), so this only says
 * so; the screens load their own data when they open.
 */
class ContentSetup {
    suspend fun initAppData(app: Application) {
        AppLogger.log("App data: TV providers and radio streams load with their screens")
    }
}
