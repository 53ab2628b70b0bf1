package app.registry

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The services of the account client, looked up by their exact type. Registered once when the
 * client is built (app.services.AccountServices); a lookup of a type nobody registered gives null.
 */
object ServiceRegistry {
    val services: MutableMap<KClass<*>, Any> = ConcurrentHashMap()

    fun <T : Any> register(type: KClass<T>, service: T) {
        services[type] = service
    }

    inline fun <reified T : Any> get(): T? = services[T::class] as T?
}
