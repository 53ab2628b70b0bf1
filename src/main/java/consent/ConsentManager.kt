package consent

/**
 * What the comments SDK's start (auth3/ViafouraInitializer) is given: [primary], the SDK's sign-in
 * (app.cache.db.ConsentDispatcher over the app's auth state and a scope), whose observer it launches once the SDK is up.
 */
class ConsentManager(@JvmField val primary: Any?)
