package app.ui.header2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The structure of the app's top bars: a center-aligned bar on [color] with the [leading] slot, the
 * [title] (centered when [isLarge], else from the start) and the [actions] row at the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseTopAppBar(
    color: Color,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    isLarge: Boolean = false,
) = CenterAlignedTopAppBar(
    title = {
        Box(
            modifier = if (isLarge) Modifier.wrapContentSize() else Modifier.fillMaxWidth(),
            contentAlignment = if (isLarge) Alignment.Center else Alignment.CenterStart,
        ) { title() }
    },
    modifier = modifier,
    navigationIcon = { leading?.invoke() },
    actions = actions,
    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = color),
)
