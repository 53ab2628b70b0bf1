/*
 * Renders HeroPackage inside the app theme and checks which parts it draws and which items it
 * hands back when tapped. The shared fixture has an eyebrow, metadata, one free and one video
 * sub-item, and a hidden thumbnail. The second test copies it with those parts cleared and the
 * thumbnail position null, so each optional part is seen both present and absent. show supplies
 * no-op callbacks by default, so a layout-only test need not pass any.
 */
package app.consent.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.designsystem.layout.rememberWindowInfo
import app.model.ContentType
import app.model.Hero
import app.model.HeroSubItem
import app.services.showScreen
import designsystem.icons.Theme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeroPackageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The fixture's values drive the checks. The eyebrow "Breaking" yields the "Breaking eyebrow"
     * tag and the capitalised text, and thumbnailPosition "hidden" is what suppresses the image.
     */
    private val hero = Hero(
        id = "h1", type = ContentType.FREE, url = "https://example.com/h1", author = null, image = "",
        eyebrow = "Breaking", eyebrowColor = "#FF0000", eyebrowTextColor = null, headline = "Storm reaches the coast",
        metadata = "5 min read", duration = null,
        heroSubItems = listOf(
            HeroSubItem("s1", "Roads closed", ContentType.FREE, "https://example.com/s1"),
            HeroSubItem("s2", "Watch the landfall", ContentType.VIDEO, "https://example.com/s2"),
        ),
        selriTia = null, thumbnailPosition = "hidden", thumbnailAspectRatio = null,
    )

    private fun show(hero: Hero, onHero: (Hero?) -> Unit = {}, onSubItem: (HeroSubItem?) -> Unit = {}) {
        showScreen { Theme { HeroPackage(hero, rememberWindowInfo(), Modifier, onHero, onSubItem) } }
    }

    @Test
    fun heroShowsEyebrowMetadataAndBadgedSubItemsAndHandsBackWhatIsTapped() {
        var tappedHero: Hero? = null
        var tappedSubItem: HeroSubItem? = null
        show(hero, { tappedHero = it }, { tappedSubItem = it })

        // The eyebrow shows its text in capitals and is tagged with it.
        compose.onNodeWithText("BREAKING").assertExists()
        // Tags on children merged into a clickable parent are only found in the unmerged tree.
        compose.onNodeWithTag("Breaking eyebrow", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("hero-metadata-id", useUnmergedTree = true).assertExists()
        // A hidden thumbnail draws no banner.
        compose.onAllNodesWithContentDescription("news image", useUnmergedTree = true).assertCountEquals(0)
        // Free and video sub-items carry their badge before the text.
        compose.onNodeWithText("Free Roads closed").assertExists()
        compose.onNodeWithText("Video Watch the landfall").assertExists()

        // The tag joins the sub-item's index and its ID: the second sub-item, index 1 with ID s2,
        // gives "hero-sub-item-id-1-s2".
        compose.onNodeWithTag("hero-sub-item-id-1-s2").performClick()
        assertEquals("s2", tappedSubItem?.id)
        // Tapping the headline must hand back the hero object that was shown.
        compose.onNodeWithText("Storm reaches the coast").performClick()
        assertEquals(hero, tappedHero)
    }

    @Test
    fun heroWithoutEyebrowMetadataOrSubItemsShowsTheBannerUnderTheHeadline() {
        // An empty eyebrow counts as absent, like the null metadata and sub-items, and a null
        // thumbnail position shows the image under the headline.
        show(hero.copy(eyebrow = "", metadata = null, heroSubItems = null, thumbnailPosition = null))

        compose.onNodeWithText("Storm reaches the coast").assertExists()
        compose.onAllNodesWithTag("Breaking eyebrow", useUnmergedTree = true).assertCountEquals(0)
        compose.onAllNodesWithTag("hero-metadata-id", useUnmergedTree = true).assertCountEquals(0)
        // The first sub-item's tag would be "hero-sub-item-id-0-s1"; none must exist once the
        // sub-items are null.
        compose.onAllNodesWithTag("hero-sub-item-id-0-s1", useUnmergedTree = true).assertCountEquals(0)
        compose.onAllNodesWithContentDescription("news image", useUnmergedTree = true).assertCountEquals(1)
    }
}
