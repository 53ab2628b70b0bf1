package osslicenses

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.eltevio.android.start.ComposeFrames
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen hears the system's notification setting, again when the user comes back. */
@RunWith(RobolectricTestRunner::class)
class NotificationChangeEffectTest {

    @Test
    fun reportsTheSystemSettingOnEachResume() {
        ComposeFrames.reset()
        val reported = mutableListOf<Boolean>()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { NotificationChangeEffect { reported += it } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), reported)

        // The user turns the app's notifications off in the system settings and comes back.
        val notifications = controller.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, false), reported)
    }
}
