/*
 * Holds one fixed map pairing ten service classes with SaveableInit instances, each created with a
 * different integer from 16 to 25.
 */
package app.services

import app.auth.AuthRepo
import app.auth.api.AuthPrimary
import app.auth.api.NetworkClient
import app.auth4.AuthTokenRepository
import app.consent.ConsentService
import app.device.DeviceService
import app.fetch.DataFetcher
import app.login.LoginService
import app.profile.ProfileService
import app.subscriptions.repository.StorageRepo
import compose.SaveableInit
import kotlin.reflect.KClass

object ServiceMapHolder {

    /**
     * The map is built once, on first access to the object; every key is distinct and mapOf keeps
     * insertion order.
     */
    val serviceMap: Map<KClass<*>, Any> = mapOf(
        NetworkClient::class to SaveableInit(16),
        AuthPrimary::class to SaveableInit(17),
        LoginService::class to SaveableInit(18),
        StorageRepo::class to SaveableInit(19),
        DataFetcher::class to SaveableInit(20),
        AuthTokenRepository::class to SaveableInit(21),
        ProfileService::class to SaveableInit(22),
        AuthRepo::class to SaveableInit(23),
        DeviceService::class to SaveableInit(24),
        ConsentService::class to SaveableInit(25),
    )
}
