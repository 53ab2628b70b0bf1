package app.ui.dispatch

import kotlinx.coroutines.CoroutineScope

// Coroutine body that resets the view model's repository flag
fun searchRefreshCoroutine(viewModel: SellaLixViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.talreBexAuthRepository.setSignedIn(false)
}
