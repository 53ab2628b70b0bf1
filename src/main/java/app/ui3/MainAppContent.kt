package app.ui3

import android.content.Context
import android.webkit.WebView
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.article.ArticleUiState
import app.article.ArticleViewModel
import app.platform.api.ShareUtils
import app.serialization2.ArticleCommentsClick
import app.ui.header2.brandLogo
import designsystem.icons.AppColors

/**
 * The article screen's top bar: back leaves the screen; once the article is known, share offers the page shown
 * (the article's link until the web view has a page) in the app's share chooser with [shareChooserTitle]. Its title is
 * the brand logo; its white Comments icon opens the article's community sheet (ArticleCommentsClick, with the route's
 * id and vendor, the route's author).
 */
@Composable
fun MainAppContent(
    onAction: () -> Unit,
    shareMenuState: MutableState<WebView?>,
    viewModel: ArticleViewModel,
    articleState: ArticleUiState,
    context: Context,
    shareChooserTitle: String,
    onEvent: (Any) -> Unit,
) {
    TopAppBar(
        title = { brandLogo() },
        navigationIcon = {
            IconButton(onClick = onAction) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.action_back), tint = AppColors.contentColor)
            }
        },
        actions = {
            IconButton(onClick = { onEvent(ArticleCommentsClick(viewModel.route.id, viewModel.route.author)) }) {
                Icon(painterResource(2131231343), "Comments", tint = Color.White)
            }
            val article = articleState.article
            if (article != null) {
                IconButton(onClick = {
                    val link = shareMenuState.value?.url ?: article.link
                    ShareUtils.share(context, shareChooserTitle, link, article.id)
                }) {
                    Icon(Icons.Filled.Share, shareChooserTitle, tint = AppColors.contentColor)
                }
            }
        },
    )
}
