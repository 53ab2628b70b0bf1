/*
 * Fills all available space with a solid colour, AppColors.overlay unless another is given, for
 * use as a full-size backdrop.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import designsystem.icons.AppColors

@Composable
fun draw(color: Color = AppColors.overlay){Box(Modifier.fillMaxSize().background(color))}
