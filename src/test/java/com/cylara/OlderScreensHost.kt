package com.cylara

import android.content.Context
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * What Android does before the older screens run: Firebase set up from the app's configuration, and
 * the manifest's startup provider (which builds AppModule) started, on a device that has a WebView.
 */
object OlderScreensHost {
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(context).isEmpty()) {
            // Firebase's session reporting needs its settings server and binds its own service,
            // neither of which a test has: it is off here, as the app's metadata can say.
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.apply {
                metaData = (metaData ?: android.os.Bundle()).apply { putBoolean("firebase_sessions_enabled", false) }
            }
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("AIzaSy00000000000000000000000000000000").setProjectId("older-screens-test").build()
            )
        }
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.eltevio.android.androidx-startup")
        // androidx.startup runs each initializer once a process, and this process hosts one
        // application a test: AppModule is built for this test's application as the provider builds it.
        com.cylara.injection.AppModuleInitializer().create(context)
    }
}

/**
 * Starts the older screens' host with their API answering from [server] (the API base URL setting),
 * with no ETag kept from before; the server ends with the test.
 */
class OlderScreensApi(private val server: okhttp3.mockwebserver.MockWebServer) : org.junit.rules.ExternalResource() {
    override fun before() {
        OlderScreensHost.start()
        server.start()
        com.cylara.injection.AppModule.etagManager.clearEtags()
        com.cylara.injection.AppModule.sharedPreferences.edit().putString("api_base_url", server.url("/").toString()).commit()
    }

    override fun after() = server.shutdown()
}

/** The older screens' host (their MainActivity) shows [fragment], as it shows its screens. */
fun showInHost(fragment: androidx.fragment.app.Fragment): com.cylara.activities.MainActivity {
    val activity = Robolectric.buildActivity(com.cylara.activities.MainActivity::class.java).setup().get()
    activity.show(fragment)
    org.robolectric.shadows.ShadowLooper.idleMainLooper()
    return activity
}

/** Lets the main looper run, its clock going on with the time waited, until [done] (the API answers on another thread). */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "still waiting after 30 s" }
        Thread.sleep(20)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    }
}

/** The texts of the list's rows as laid out on a phone screen, each row's texts in order. */
fun androidx.recyclerview.widget.RecyclerView.shownTexts(): List<String> {
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.Button -> if (view.visibility == android.view.View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is android.widget.TextView -> if (view.visibility == android.view.View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
    return (0 until childCount).flatMap { texts(getChildAt(it)) }
}

/** Opens the discover page in the older screens' host and taps the view of its list that shows [text]. */
fun openDiscoverAndTap(text: String): com.cylara.activities.MainActivity {
    val activity = showInHost(com.cylara.fragments.DiscoverFragment())
    val discover = activity.supportFragmentManager.fragments.filterIsInstance<com.cylara.fragments.DiscoverFragment>().single()
    awaitMain { (discover.binding?.recyclerview?.adapter?.itemCount ?: 0) > 0 }
    discover.binding!!.recyclerview.tapText(text)
    return activity
}

/** Taps the shown view of the list whose text is [text] (the list laid out as [shownTexts] does). */
fun androidx.recyclerview.widget.RecyclerView.tapText(text: String) {
    check(text in shownTexts()) { "$text is not shown" }
    val found = ArrayList<android.view.View>()
    findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
    found.first { it.isShown && (it as? android.widget.TextView)?.text?.toString() == text }
        .let { view -> generateSequence(view) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick() }
}
