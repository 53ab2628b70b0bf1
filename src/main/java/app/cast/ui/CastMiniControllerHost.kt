/*
 * Embeds the mini controller fragment in Compose through AndroidFragment, with empty arguments and
 * a no-op update callback, and runs the activity's pending fragment transactions when the
 * composable leaves composition.
 */
package app.cast.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import compose3.LocalConfig

@Composable
fun CastMiniControllerContent(modifier: Modifier) {
    // Renders nothing when LocalConfig.LOCAL does not provide a FragmentActivity.
    val activity = LocalConfig.LOCAL.current as? FragmentActivity ?: return
    val fm = activity.getSupportFragmentManager()

    AndroidFragment<CastMiniControllerFragment>(
        modifier = modifier,
        fragmentState = rememberFragmentState(),
        arguments = Bundle.EMPTY,
        onUpdate = NoOpFragmentCallback()
    )

    DisposableEffect(Unit) {
        onDispose {
            fm.executePendingTransactions()
        }
    }
}
