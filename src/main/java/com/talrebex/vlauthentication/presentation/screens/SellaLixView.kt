/*
 * Builds the Compose screens of a TV-provider sign-in flow, and most of them read and write state
 * on one shared TVEViewModel. TVEProviderScreen gets that view model from the host activity and
 * stacks four parts in one Box: the provider picker, the Adobe login page, a logout web view and a
 * loading dialog. The picker shows providers as a three-column featured grid or a single-column
 * full list. It filters them through a search bar, bolds the matching text, and passes the tapped
 * item's identifier to setTveProvider. Login and pre-auth results come back as view-model state,
 * which the screen turns into one-shot callbacks and then clears.
 */
package com.talrebex.vlauthentication.presentation.screens

import android.app.Activity
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.talrebex.vlauthentication.R
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.domain.model.SignInTokenResponse
import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.presentation.authUtils.AppTypography
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import com.talrebex.vlauthentication.presentation.ui.CustomTabActivity
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel
import com.talrebex.vlauthentication.util.TVEUtil

/**
 * Shows the login URL in a custom tab. While this composable stays in composition, it passes every
 * redirectResult emission to an AdobeRedirectCollector built on the same view model.
 */
@Composable
fun AdobeV2CustomTabs(url: String?, viewModel: TVEViewModel) {

    // Opens the tab once for each distinct url; a null url opens nothing.
    OpenTVECustomTabs(url)

    // Listens for the redirect coming back from the custom tab
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect runs, so collection stops only when this
        // composable leaves composition.
        viewModel.redirectResult.collect(AdobeRedirectCollector(viewModel))
    }
}

/**
 * Chooses how to show the Adobe login page held in showAdobeV2WebView. Nothing is shown while it
 * is null. Providers whose lowercased mvpdId is in the list from VLAuthentication get a custom
 * tab, and every other provider gets an in-app web view.
 */
@Composable
fun AdobeV2WebView(viewModel: TVEViewModel) {

    // Reading value from collectAsState makes this composable recompose whenever the view model
    // publishes a new URL or clears it.
    val url = viewModel.showAdobeV2WebView.collectAsState().value

    if (url != null) {
        val providersForCustomTab = VLAuthentication.getMvpdListForCustomTab()
        // contains is case-sensitive, so the lowercased mvpdId matches only list entries that are
        // also stored in lowercase.
        if (providersForCustomTab.contains(viewModel.mvpdId?.lowercase())) {
            AdobeV2CustomTabs(url, viewModel)
        } else {
            WebViewWithUrl(url) { clickedUrl ->
                val redirectUrl = viewModel.adobeRedirectUrl
                // A click ends the web login when the clicked URL contains the redirect URL
                // anywhere as a substring, not only when the two are equal.
                if (redirectUrl != null && clickedUrl != null && clickedUrl.contains(redirectUrl)) {
                    // Clearing the state removes the web view on the next recomposition, because
                    // the null check above then fails.
                    viewModel.showAdobeV2WebView.value = null
                }
            }
        }
    }

    DisposableEffect(Unit) {
        onDispose {
        }
    }
}


/**
 * Single-line search field whose text is controlled by the caller. It shows text exactly as given
 * and reports each edit through onValueChange, so nothing changes on screen unless the caller
 * writes the new value back.
 */
@Composable
fun SearchBar(
    height: Dp = 48.dp,
    text: String = "",
    placeholderText: String,
    onValueChange: (String) -> Unit = {},
    onClick: () -> Unit = {}
) {
    // Used only to hide the soft keyboard when the Done action fires.
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // weight(1f) lets this inner row take all the width the outer row has left, with 10dp on
        // each side and the given fixed height.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, end = 10.dp)
                .height(height)
                .align(Alignment.CenterVertically)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(4.dp)
                )

        ) {
            OutlinedTextField(
                value = text,
                onValueChange = { newValue ->
                    onValueChange(newValue)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .onFocusChanged { state ->

                    },
                singleLine = true,
                maxLines = 1,
                textStyle = AppTypography.fontStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp
                ).copy(color = Color.Black),
                placeholder = {
                    Text(
                        text = placeholderText,
                        modifier = Modifier
                            .fillMaxSize(),
                        style = AppTypography.fontStyle(
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp
                        ).copy(color = Color.Black)
                    )
                },
                trailingIcon = {
                    IconButton(onClick = onClick) {
                        // contentDescription is null, so the search button has no spoken label of
                        // its own.
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = null
                        )
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    }
                ),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Color.Black,
                    backgroundColor = Color.White,
                    cursorColor = Color.Black,
                    focusedBorderColor = Color.Black,
                    unfocusedBorderColor = Color.Black.copy(alpha = 0.5f),
                    leadingIconColor = Color.Black,
                    trailingIconColor = Color.Black,
                    placeholderColor = Color.Gray
                )
            )
        }
    }
}

/**
 * Provider picker layout, top to bottom: a title, then a subtitle, search bar and spacing only
 * when searchBarVisibility is true, then either the full list or the featured grid over
 * searchedGridItems. An invisible live-region text also tells screen readers how many results a
 * search produced.
 */
@Composable
fun TveProviderGrid(
    viewModel: TVEViewModel,
) {
    // searchedGridItems is the list both views display; the unfiltered source stays in gridItems.
    val listItems by viewModel.searchedGridItems.collectAsState()
    val context = LocalContext.current
    // This flag sets the tighter 2dp top padding here, and the same call decides below whether the
    // search block is shown.
    val hasExclusiveMessage = viewModel.searchBarVisibility()
    val searchText by viewModel.searchText.collectAsState()

    val topPadding = if(hasExclusiveMessage) {
        2.dp
    }else{
        10.dp
    }

    val isTabletDevice = CommonUtils.isTabletDevice(context)

    // State variable to store the announcement
    val announcementText = remember { mutableStateOf("") }

    // Update announcement when search results change
    LaunchedEffect(listItems) {
        // The effect is keyed only on listItems, so it runs when the results change; a blank
        // search leaves the previous announcement in place.
        if (searchText.isNotBlank()) {
            val itemCount = listItems.size
            // For search "ab" with three matches this gives "Search results for 'ab': 3 items
            // found"; exactly one match uses the singular "item".
            val newAnnouncement = "Search results for '$searchText': $itemCount ${if (itemCount == 1) "item" else "items"} found"

            // Only announce if the content has changed
            if (announcementText.value != newAnnouncement) {
                // The announcement is left unchanged when both the search text and the count match
                // the last one.
                announcementText.value = newAnnouncement
            }
        }
    }

    // A 1dp-tall, fully transparent text that stays in the accessibility tree. Its polite live
    // region makes screen readers speak announcementText when it changes, after any speech already
    // in progress.
    Text(
        modifier = Modifier
            .focusable()
            .clearAndSetSemantics {
                liveRegion = LiveRegionMode.Polite
                contentDescription = announcementText.value
            }
            .fillMaxWidth()
            .height(1.dp)
            .alpha(0f),
        text = announcementText.value,
        maxLines = 1,
    )

    Column(
        modifier = Modifier
            .padding(vertical = topPadding)
            .fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        TveProviderTitle(viewModel,isTabletDevice)
        // Called again here instead of reusing hasExclusiveMessage; both read the same view-model
        // call.
        if(viewModel.searchBarVisibility()){
            TveProviderSubTitle(viewModel)
            Spacer(modifier = Modifier.height(16.dp))
            SearchBar(
                text = searchText,
                onValueChange = { text ->
                    viewModel.searchText.value = text
                    if (text.isNotEmpty()) {
                        // A non-empty query filters the unfiltered gridItems, so each keystroke
                        // filters the full list rather than the previous results.
                        viewModel.getSearchedVideos(viewModel.gridItems.value, text)
                    } else {
                        // An empty field restores every provider without a search call.
                        viewModel.searchedGridItems.value = viewModel.gridItems.value
                    }
                },
                placeholderText = "Search for your provider"
            )
        }
        // Grid content
        if (viewModel.showFullList.value) {
            // weight(1f) makes the list fill the Column height left after the title and search
            // block, so it scrolls within that space.
            FullListView(Modifier.weight(1f), listItems, viewModel)
        } else {
            FeaturedListView(Modifier.weight(1f), listItems, viewModel)
        }
    }
}


/**
 * Lays providers out three per row, so seven providers give rows of three, three and one. The
 * leading Spacer is emitted into the caller's Column, which adds a 16dp gap before the grid.
 */
@Composable
fun FeaturedListView(modifier: Modifier, listItems: List<TveProviders>, viewModel: TVEViewModel) {

    Spacer(modifier = Modifier.height(16.dp))
    // Grid content
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        contentPadding = PaddingValues(start = 4.dp, end = 4.dp, bottom = 1.dp),
    ) {
        // The lambda parameter is an index into listItems.
        items(listItems.size) { routine ->
            HighlightedTextItem(listItems[routine], viewModel)
        }
    }
}

/**
 * Single-column scrolling version of the featured grid. Its Spacer is emitted into the caller's
 * Column and adds a 20dp gap before the list.
 */
@Composable
fun FullListView(modifier: Modifier, listItems: List<TveProviders>, viewModel: TVEViewModel) {
    Spacer(modifier = Modifier.height(20.dp))
    // Grid content
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 4.dp, end = 4.dp, bottom = 1.dp),
    ) {
        items(listItems.size) { routine ->
            HighlightedTextItem(listItems[routine], viewModel)
        }
    }
}



/**
 * Builds the subtitle whose third line switches between the featured grid and the full list.
 * Splitting either text on newlines gives four parts, and the trailing newline makes the fourth
 * part empty, e.g. ["Don't see your provider?", "Search below, or select from the ", "full list",
 * ""].
 */
@Composable
fun TveProviderSubTitle(viewModel: TVEViewModel) {
    val context = LocalContext.current

    if (viewModel.searchBarVisibility()) {

        val fullText = if (viewModel.showFullList.value) {
            "Search for your provider\n" +
                    "or select from the \n" +
                    "full list of Provides\n"
        } else {
            "Don't see your provider?\n" +
                    "Search below, or select from the \n" +
                    "full list\n"
        }

        val parts = fullText.split("\n")
        val firstLine = parts.getOrNull(0) ?: ""
        val secondLine = parts.getOrNull(1) ?: ""
        // The third segment becomes the underlined, tappable word, so its position in fullText
        // decides what the user taps.
        val targetWord = parts.getOrNull(2) ?: ""
        val lastLine = parts.getOrNull(3) ?: ""

        ProviderSubtitleAccessible(
            firstLine,
            secondLine,
            targetWord,
            lastLine
        ) {
            // Both branches clear the search and restore the unfiltered providers. They differ
            // only in the new showFullList value, so every tap switches to the other view with a
            // fresh list.
            if (viewModel.showFullList.value) {
                // Switch to featured list
                viewModel.showFullList.value = false
                viewModel.searchText.value = ""
                viewModel.searchedGridItems.value = viewModel.gridItems.value
            } else {
                // Switch to Full List
                viewModel.showFullList.value = true
                viewModel.searchText.value = ""
                viewModel.searchedGridItems.value = viewModel.gridItems.value
            }
        }
    }
}

/**
 * Heading for the provider area. Full-list mode uses title_link_tv_provider with 16dp top padding;
 * featured mode uses title_choose_tv_provider with 8dp. On tablets the title is always centered
 * and normal weight. On phones it is bold and centered only when searchBarVisibility is true, and
 * otherwise normal weight and start-aligned.
 */
@Composable
fun TveProviderTitle(viewModel: TVEViewModel, isTabletDevice: Boolean) {

    val context = LocalContext.current

    val isExclusiveMessageVisible = viewModel.searchBarVisibility()

    val text = stringResource(
        if (viewModel.showFullList.value) {
            R.string.title_link_tv_provider
        } else {
            R.string.title_choose_tv_provider
        }
    )
    val topPadding = if (viewModel.showFullList.value) {
        16.dp
    } else {
        8.dp
    }

    if (isTabletDevice){
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Marks the title as a heading so screen reader users can jump to it.
                    heading()
                }
                .padding(start = 8.dp, top = topPadding, end = 8.dp),
            maxLines = 1,
            style = AppTypography.fontStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 20.sp
            ).copy(
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        )
    }else {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    heading()
                }
                .padding(
                    start = 8.dp,
                    top = topPadding,
                    end = 8.dp
                ),
            maxLines = 1,
            style = AppTypography.fontStyle(
                fontWeight = if (isExclusiveMessageVisible) {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                },
                fontSize = 20.sp
            ).copy(
                color = Color.Black,
                textAlign = if (isExclusiveMessageVisible) {
                    TextAlign.Center
                } else {
                    TextAlign.Start
                }
            )
        )
    }
}

/**
 * Four stacked lines, and only the third line, targetWord, responds to taps. The first line
 * centers itself with TextAlign.Center across the full width, while the inner Column's horizontal
 * alignment centers the rest. The default "full list" applies only when a caller leaves out
 * targetWord.
 */
@Composable
fun ProviderSubtitleAccessible(
    textBefore: String,
    textBefore2: String,
    targetWord: String = "full list",
    textAfter: String,
    onClick: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // First line
        Text(
            text = textBefore,
            style = AppTypography.fontStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp
            ).copy(
                color = Color.Black,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.fillMaxWidth()
        )

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Second line
            Text(
                text = textBefore2,
                style = AppTypography.fontStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp
                ).copy(
                    color = Color.Black
                )
            )

            // Third line with clickable text
            Text(
                text = targetWord,
                style = AppTypography.fontStyle(
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                ).copy(
                    color = Color.Black,
                    textDecoration = TextDecoration.Underline,
                ),
                modifier = Modifier
                    .semantics {
                        // Exposes the underlined word as a button named by its own text, so screen
                        // readers announce it as actionable.
                        contentDescription = targetWord
                        role = Role.Button
                    }
                    .clickable { onClick() },
            )

            // Last line
            Text(
                text = textAfter,
                style = AppTypography.fontStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp
                ).copy(
                    color = Color.Black
                )
            )
        }
    }
}


/**
 * Full-width black button labelled "Skip" that calls onBackPressedGrid when tapped.
 */
@Composable
fun SkipButton(onBackPressedGrid: () -> Unit) {
    val modifier = Modifier
    Button(
        onClick = { onBackPressedGrid() },
        modifier = modifier
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 20.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Black
        )
    ) {
        Text(
            "Skip"
        )
    }
}


/**
 * One provider row: its title, with each case-insensitive match of the search text in bold, inside
 * a 50dp white box. Accessibility treats the box as a single button. Tapping it passes
 * item.identifier as a string to setTveProvider.
 */
@Composable
fun HighlightedTextItem(
    item: TveProviders,
    viewModel: TVEViewModel
) {
    val text = item.title
    val searchText by viewModel.searchText.collectAsState()

    // Create AnnotatedString for highlighting
    val annotatedText = remember(text, searchText) {
        buildAnnotatedString {
            if (searchText.isNotEmpty()) {
                val lowerText = text!!.lowercase()
                val lowerSearchText = searchText.lowercase()
                var currentIndex = 0

                // If a match ends on the last character, currentIndex equals the length and the
                // loop ends with nothing more appended.
                while (currentIndex < text.length) {
                    // Matches are found in lowercased copies, but the slices are cut from the
                    // original text, so the title keeps its own casing. Example: title "Home
                    // Cable" and search "ca" match at 5, so "Home " stays plain and "Ca" is bold.
                    // currentIndex then becomes 7, there is no further match, and "ble" is
                    // appended.
                    val index = lowerText.indexOf(lowerSearchText, currentIndex)
                    if (index == -1) {
                        append(text.substring(currentIndex))
                        break
                    }

                    // Add text before match
                    if (index > currentIndex) {
                        append(text.substring(currentIndex, index))
                    }

                    // Add highlighted match
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(text.substring(index, index + searchText.length))
                    }

                    // Skips past the whole match, so overlapping matches are not highlighted: for
                    // "aaa" and search "aa", only the first two letters are bold.
                    currentIndex = index + searchText.length
                }
            } else {
                // With an empty search, the title is shown with no styling.
                append(text)
            }
        }
    }

    // Create the overall description for accessibility
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .fillMaxWidth()
            .height(50.dp)
            .semantics(mergeDescendants = true) {
                // toString on an AnnotatedString gives the plain characters without the bold
                // spans, and that becomes the spoken label.
                contentDescription = annotatedText.toString()
                role = Role.Button
            }
            .clickable {
                // Selection is handed to the view model; this row keeps no selected state of its
                // own.
                viewModel.setTveProvider(item.identifier.toString())
            },
        contentAlignment = Alignment.Center
    ) {
        // Display the text visually, but hide it from accessibility
        Text(
            text = annotatedText,
            modifier = Modifier
                .clearAndSetSemantics {}
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            maxLines = 1,
            style = AppTypography.fontStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp
            ).copy(
                textAlign = TextAlign.Start,
                color = Color.Black
            )
        )
    }
}

/**
 * Shows the animated loader drawable at full width and 80dp height through Coil. A custom
 * ImageLoader adds the platform ImageDecoder on API 28 and later, and Coil's GifDecoder below
 * that, because Coil's default loader does not animate GIFs. contentDescription is null, so screen
 * readers skip the spinner.
 */
@Composable
fun CustomProgressbar(modifier: Modifier = Modifier) {
    // Loader View
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // Size.ORIGINAL requests the drawable at its own pixel size rather than scaling it to the 80dp
    // slot first.
    Image(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp),
        painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(R.drawable.loader)
                .size(Size.ORIGINAL)
                .build(),
            imageLoader = imageLoader
        ),
        contentDescription = null
    )
}

/**
 * Starts CustomTabActivity for url with request code 2001, once for each distinct non-null url;
 * the result comes back to the host activity under that code. The cast throws ClassCastException
 * if LocalContext is not an Activity.
 */
@Composable
fun OpenTVECustomTabs(url: String?) {
    val context = LocalContext.current as Activity
    LaunchedEffect(url) {
        if (url != null) {
            context.startActivityForResult(CustomTabActivity.createIntent(context, url), 2001)
        }
    }
}

/**
 * Loads the logout address in a web view while logOutEvent holds a value. That value is appended
 * directly to TVE_BASE_URL, so it is treated as a path relative to that base.
 */
@Composable
fun LogOutComposable(viewModel: TVEViewModel) {
    val logOutUrl = viewModel.logOutEvent.collectAsState().value
    if (logOutUrl != null) {
        WebViewWithUrl(TVEUtil.TVE_BASE_URL + logOutUrl)
    }
}

/**
 * Shows a modal dialog with the loader while showLoaderDialog is true. Dismissing it with back or
 * an outside tap sets the flag to false, which removes the dialog on recomposition.
 */
@Composable
fun LoaderScreen(viewModel: TVEViewModel) {
    val isLoaderDialogVisible = viewModel.showLoaderDialog.collectAsState().value
    if (isLoaderDialogVisible) {
        Dialog(onDismissRequest = {
            viewModel.showLoaderDialog.value = false
        }) {
            CustomProgressbar()
        }
    }
}

/**
 * Entry composable of the flow. It gets the TVEViewModel scoped to the host activity, so every
 * recomposition, and any other caller using that activity, shares one instance. It handles back
 * presses for the Adobe page, stacks the sub-screens, and forwards each login and pre-auth result
 * to the callbacks once.
 */
@Composable
fun TVEProviderScreen(
    onTVELoginSuccess: (Boolean, SignInTokenResponse?) -> Unit = { _, _ -> },
    onTvePreauthSuccess: (List<String>?) -> Unit = {},
) {
    val context = LocalContext.current as ComponentActivity

    // ViewModelProvider needs the activity as its owner, so the cast above throws
    // ClassCastException for any other context type.
    val viewModel = ViewModelProvider(context, TVEViewModel.getTVEViewModelFactory())[TVEViewModel::class.java]

    // Collect the state from our StateFlow
    val adobeLoginState = viewModel.showAdobeV2WebView.collectAsState()
    var isAlertShown by remember { mutableStateOf(false) }

    // This is set during composition whenever a login URL is present and cleared otherwise, so the
    // BackHandler below is enabled only while the Adobe page is showing.
    if (adobeLoginState.value?.isNotEmpty() == true) {
        isAlertShown = true
    } else {
        isAlertShown = false
    }

    // Closes the Adobe login page on back press
    BackHandler(isAlertShown) {
        // Checks the URL again at press time. Clearing showAdobeV2WebView also disables this
        // handler on the next recomposition.
        if (adobeLoginState.value?.isNotEmpty() == true) {
            isAlertShown = false
            viewModel.showAdobeV2WebView.value = null
        }
    }

    val isSuccess by viewModel.isTveLoginSuccess.collectAsState()
    val tveSuccessResult by viewModel.tveSuccessResult.collectAsState()
    val onPreAuthSuccess by viewModel.onPreAuthSuccess.collectAsState()

    // Children are drawn in order, so the Adobe page, logout web view and loader dialog appear
    // above the grid when they are shown.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

        TveProviderGrid(viewModel)

        AdobeV2WebView(viewModel)

        LogOutComposable(viewModel)

        LoaderScreen(viewModel)
    }

    // The effect is in composition only while isSuccess is true. Resetting the flag removes it
    // from composition, so a later success adds it again and fires once more.
    if (isSuccess) {
        LaunchedEffect(Unit) {
            onTVELoginSuccess.invoke(true, tveSuccessResult)
            //prevents the callback to be fired once again
            viewModel.isTveLoginSuccess.value = false
        }
    }

    if (onPreAuthSuccess != null) {
        // Keyed on the list itself, so each new non-null list runs the callback. Setting the value
        // to null afterwards removes the effect until the next value arrives.
        LaunchedEffect(onPreAuthSuccess) {
            onTvePreauthSuccess.invoke(onPreAuthSuccess)
            //prevents the data from being stored
            viewModel.onPreAuthSuccess.value = null
        }
    }
}
