/*
 * Tests the slideshow screen opened with a slideshow's JSON as its intent extra, with the host
 * started before each test. The JSON holds two images, and the pager puts a title page ahead of
 * them. One test moves through the pager and checks the progress text, the slide texts and the
 * MobileCore actions recorded. Another checks the previous page tracked on coming back after a
 * search, and the last checks what the first tap on expand does to a slide's header.
 */
package com.cylara

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.adobe.marketing.mobile.MobileCore
import com.cylara.activities.SlideShowActivity
import com.cylara.analytics.PageType
import com.cylara.injection.AppModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SlideShowActivityTest {
    /**
     * Runs before every test, so each test gets a started host.
     */
    @Before
    fun startHost() = OlderScreensHost.start()

    private val slideshow = """
        {"type":"slideshow","id":"s1","headline":"Storm photos","label":"Weather","url":"https://www.publisher.example/s1",
         "images":[{"id":"i1","url":"https://img.example/1.jpg","headline":"First","author":"A. Lee","copyright":"Wire"},
                   {"id":"i2","url":"https://img.example/2.jpg","headline":"Second","caption":"Flooded road"}]}
    """.trimIndent()

    /** Opens the slideshow screen as a link to it does, with the slideshow's JSON as its extra. */
    private fun open(json: String) = Robolectric.buildActivity(SlideShowActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), SlideShowActivity::class.java).putExtra("slideshow", json)).setup()

    @Test
    fun swipingThroughTheSlideshowShowsProgressAndTracksEachSwipe() {
        val activity = open(slideshow).get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.slideshow_view_pager)!!
        val progress = activity.findViewById<TextView>(R.id.slideshow_progress)!!

        // Three pages: the title page plus the two images.
        assertEquals(3, pager.adapter!!.count)
        // The title page shows no progress.
        assertEquals("", progress.text.toString())
        // Each page view is tagged with its pager position, so tag 0 is the title page.
        assertEquals("Storm photos", pager.findViewWithTag<android.view.View>(0)!!.findViewById<TextView>(R.id.slideshow_headline)!!.text.toString())
        // MobileCore.actions is read as pairs of an action name and its data map.
        assertTrue(MobileCore.actions.any { it.first == "start" && it.second?.get("news.slideshowname") == "Storm photos" })

        // The title page's arrow moves to the first image; idling the main looper lets the page
        // change run.
        pager.findViewWithTag<android.view.View>(0)!!.findViewById<android.view.View>(R.id.arrow)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)
        // Progress counts images only, so pager item 1 reads "1 of 2".
        assertEquals("1 of 2", progress.text.toString())
        // With smoothScroll false the page changes at once, with no idling needed.
        pager.setCurrentItem(2, false)
        assertEquals("2 of 2", progress.text.toString())
        assertEquals("A. Lee / Wire", pager.findViewWithTag<android.view.View>(1)!!.findViewById<TextView>(R.id.slideshow_author_copyright)!!.text.toString())
        val actions = MobileCore.actions.map { it.first }
        // containsAll checks only that the actions are present, not their order or how often they
        // occur.
        assertTrue(actions.containsAll(listOf("swipe right", "complete")))
    }

    @Test
    fun comingBackToTheSlideshowReportsThePageSeenInBetweenAsItsPreviousPage() {
        // Adds an Adobe tracking object right after the url field, so the slideshow has a page
        // name to look up below.
        val tracked = slideshow.replace(
            "\"url\":\"https://www.publisher.example/s1\",",
            "\"url\":\"https://www.publisher.example/s1\",\"tracking\":{\"adobe\":{\"news.pagename\":\"slideshow:Storm photos\",\"news.newpagetype\":\"slideshow\"}},",
        )
        val screen = open(tracked)

        // The user leaves for a search and comes back to the slideshow.
        screen.pause()
        AppModule.eventTracker.trackPage(PageType.SEARCH, "storm")
        // The page name tracked for the search.
        val search = MobileCore.states.last().first
        screen.resume()
        // The latest state with the slideshow's page name is the one sent on resume.
        val back = MobileCore.states.last { it.first == "slideshow:Storm photos" }
        assertEquals(search, back.second?.get("news.previouspage"))
    }

    @Test
    fun theFirstTapOnExpandRaisesTheDescriptionOverTheDimmedImage() {
        val activity = open(slideshow).get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.slideshow_view_pager)!!
        // Item 1 is the first image's page.
        pager.setCurrentItem(1, false)
        val page = pager.findViewWithTag<android.view.View>(1)!!

        page.findViewById<android.view.View>(R.id.expand_button)!!.performClick()
        // After the first tap the header has no background.
        assertNull(page.findViewById<android.view.View>(R.id.slideshow_header)!!.background)
    }
}
