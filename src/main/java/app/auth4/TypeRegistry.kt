/*
 * Maps each listed class to its Int-taking constructor, for lookup by type.
 */
package app.auth4

import kotlin.reflect.KClass

object TypeRegistry {
    val factories: Map<KClass<*>, (Int) -> Any> = mapOf(
        CaptionEffect::class to ::CaptionEffect,
        ImageFetcher::class to ::ImageFetcher
    )
}
