package sle

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import preview.SleScreen
import preview.SleViewModel

/** The live event screen as the design catalogue shows it, over the preview's sample event. */
@Composable
fun SleScreenContent(onBackClick: () -> Unit) {
    SleScreen(modifier = Modifier, vm = viewModel { SleViewModel() }, onBack = onBackClick)
}
