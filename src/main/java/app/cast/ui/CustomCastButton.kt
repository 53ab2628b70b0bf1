/*
 * Draws a visible cast icon button next to a zero-size MediaRouteButton view. The StateUpdater
 * factory, which builds that view, and the ClickAction click handler both receive the same
 * mediaRouteButtonRef holder.
 */
package app.cast.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton
import app.livetv.player.ClickAction
import app.notification.settings.StateUpdater

@Composable
fun CustomCastButtonContent(
	painter: Painter = painterResource(2131231304),
	enabled: Boolean = true,
	onAction: () -> Unit,
) {
	// The holder starts empty and keeps the same instance across recompositions.
	val mediaRouteButtonRef = remember { mutableStateOf<Any?>(null) }

	val fadeModifier = Modifier.semantics {
		// A disabled button is also hidden from accessibility services, not just made unclickable.
		if (!enabled) invisibleToUser()
	}

	// The handler is keyed on onAction, so passing a new lambda rebuilds it.
	IconButton(
		onClick = remember(onAction) { ClickAction(onAction, mediaRouteButtonRef, 2) },
		modifier = fadeModifier,
		enabled = enabled,
	) {
		Icon(
			painter = painter,
			contentDescription = null,
			modifier = Modifier.size(24.dp)
		)
	}

	// The view takes zero size in the layout, so it stays out of sight. The factory is cast to the
	// Context-to-MediaRouteButton type that AndroidView expects.
	AndroidView(
		factory = remember { StateUpdater(mediaRouteButtonRef, 1) } as (android.content.Context) -> MediaRouteButton,
		modifier = Modifier.size(0.dp)
	)
}
