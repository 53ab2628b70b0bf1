/*
 * Renders a consent screen from a ConsentViewConfig: two checkboxes, a terms sentence with two
 * tappable links, a confirm button and a cancel text. The terms sentence is built in three steps,
 * in this order. replaceTosPptString fills the placeholders. styleText finds the character ranges
 * of the two link texts in the filled sentence. getTosPptAnnotateString slices the sentence around
 * those ranges into styled segments. The click handlers test taps against the same ranges, so all
 * three steps must work on the same filled string. The checkbox states live in the config as
 * MutableState; the checkboxes write them and ConfirmButton reads them. Landscape tablets show an
 * image panel beside the form, and all other devices show a full-screen background with the form
 * as a bottom sheet.
 */
package com.talrebex.vlauthentication.presentation.screens

import android.content.res.Configuration
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.talrebex.vlauthentication.R
import com.talrebex.vlauthentication.presentation.authUtils.AppTypography
import com.talrebex.vlauthentication.presentation.authUtils.CommonUtils
import kotlin.Pair

/**
 * Chooses between two layouts with the same controls. The four callbacks default to no-ops, so a
 * caller can omit any of them, and each fires only from its own control.
 */
@Composable
fun ConsentView(
    config: ConsentViewConfig,
    onHyperLink1Click: () -> Unit = {},
    onHyperLink2Click: () -> Unit = {},
    onConfirmButtonClick: () -> Unit = {},
    onCancelTextClick: () -> Unit = {},
) {
    // Used only for the tablet checks on the background URL and the layout branch.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Screen size in dp. It feeds both the image resize request and the explicit ConstraintLayout
    // size below.
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    val replacedText = replaceTosPptString(config.consentText1, config.termsText, config.privacyPolicyText)
    // The returned pair holds the Terms range first and the Privacy range second. For the example
    // above that is (9,14) to (19,26).
    val labelOffSet = styleText(replacedText, config.termsText, config.privacyPolicyText)
    val tosAnnotatedString =
        getTosPptAnnotateString(replacedText, labelOffSet, config.termsText, config.privacyPolicyText, config.textColor, config.buttonTextColor)
    // takeIf turns an empty configured URL into null, so the elvis below falls back to the bundled
    // drawable instead of requesting an empty URL.
    val backgroundImageUrl= if (CommonUtils.isTabletDevice(context)){
        config.tablet_background_imageUrl
    }else{
        config.mobile_background_imageUrl
    }.takeIf { it.isNotEmpty() }
    // Falls back to the bundled drawable when no background image URL is configured
    val backgroundImage = backgroundImageUrl?.let { getResizedImage(it, screenWidth.value.toInt(), screenHeight.value.toInt()) }
        ?: R.drawable.ic_launcher_background
    // Only tablets in landscape take the side-by-side Row. Phones in any orientation and tablets
    // in portrait use the bottom-sheet branch.
    if(CommonUtils.isTabletLandscape(configuration,context)){
            Row(modifier = Modifier.fillMaxSize()) {
                //  LEFT SIDE IMAGE
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The image is loaded from the string form of the chosen model. The drawable
                    // passed as imageResId is shown while loading and if the load fails.
                    TabletLeftPanelImage(imageUrl = backgroundImage.toString(), imageResId = R.drawable.ic_launcher_background)
                }

                // RIGHT SIDE CONSENT UI
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(config.overlayColor)
                        .padding(horizontal = 48.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = config.titleText,
                        color = config.textColor,
                        style = TextStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Toggling this checkbox writes checkBoxChecked1 in the config, which
                        // recomposes ConfirmButton with a new enabled state.
                        DynamicCheckbox(config.checkBoxChecked1, config)

                        Spacer(modifier = Modifier.width(10.dp))

                        // A tap offset is matched against the half-open ranges from styleText;
                        // first calls onHyperLink1Click, second calls onHyperLink2Click. A link
                        // text not found in the sentence gets the range 0 until 0, which is empty,
                        // so its callback never fires. The offsets index the annotated string,
                        // which keeps the sentence's characters in place when the terms range
                        // comes first.
                        ClickableText(
                            text = tosAnnotatedString,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            onClick = { offset ->
                                if (offset in labelOffSet.first.first until labelOffSet.first.second) {
                                    onHyperLink1Click()
                                }
                                if (offset in labelOffSet.second.first until labelOffSet.second.second) {
                                    onHyperLink2Click()
                                }
                            }
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        DynamicCheckbox(config.checkBoxChecked2, config)

                        Spacer(modifier = Modifier.width(10.dp))

                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = config.subtitleText,
                            color = config.textColor
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Reads both checkbox states, so the button enables only once both boxes are
                    // ticked.
                    ConfirmButton(config,onConfirmButtonClick)

                    Spacer(modifier = Modifier.height(18.dp))

                    // The whole text is one click target that calls onCancelTextClick.
                    Text(
                        text = config.logoutText,
                        modifier = Modifier.clickable { onCancelTextClick() },
                        color = config.textColor,
                        textDecoration = TextDecoration.Underline,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppTypography.defaultFontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
    } else {
        // Portrait fills the screen height and may crop the sides. Landscape fits the whole image
        // inside the screen.
        val  contentScale=if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            ContentScale.FillHeight
        }else{
            ContentScale.Fit
        }
        // Drawn before the ConstraintLayout, so the overlay and the form paint on top of it.
        AsyncImage(
            model = backgroundImage,
            contentDescription = "VpaBackgroundImage",
            modifier = Modifier.fillMaxSize(),
            contentScale = contentScale
        )

        // Sized to the configured screen dp rather than to the parent, so the bottom link below
        // refers to the screen's bottom edge.
        ConstraintLayout(
            modifier = Modifier
                .height(screenHeight)
                .width(screenWidth)
        ) {
            val (overlay, content) = createRefs()

            // Linked to both parent edges and filling the size, it tints the whole background
            // image with overlayColor.
            Box(
                modifier = Modifier
                    .constrainAs(overlay) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .fillMaxSize()
                    .background(config.overlayColor)
            )

            // Consent UI (wrap content)
            Column(
                modifier = Modifier
                    .constrainAs(content) {
                        // Only the bottom edge is linked, so the column wraps its content and sits
                        // at the bottom as a sheet with rounded top corners.
                        bottom.linkTo(parent.bottom)
                    }
                    .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(config.backgroundColor)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = config.titleText,
                    color = config.textColor,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = config.fontFamily
                    )
                )

                Spacer(modifier = Modifier.height(4.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DynamicCheckbox(config.checkBoxChecked1, config)

                    Spacer(modifier = Modifier.width(10.dp))

                    // Uses the same offset test as the tablet branch; see the ClickableText above.
                    ClickableText(
                        text = tosAnnotatedString,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        onClick = { offset ->
                            if (offset in labelOffSet.first.first until labelOffSet.first.second){
                                onHyperLink1Click()
                            }
                            if (offset in labelOffSet.second.first until labelOffSet.second.second){
                                onHyperLink2Click()
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DynamicCheckbox(config.checkBoxChecked2, config)

                    Spacer(modifier = Modifier.width(10.dp))

                    Text(
                        text = config.subtitleText,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = config.textColor
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                ConfirmButton(config,onConfirmButtonClick)

                Spacer(modifier = Modifier.height(18.dp))

                Text(
                    text = config.logoutText,
                    modifier = Modifier.clickable { onCancelTextClick() },
                    color = config.textColor,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = config.fontFamily,
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Rebuilds the sentence as five styled segments: plain, link one (tosText), plain, link two
 * (privacyPolicyText), plain. It expects pair.first to be the tosText range and pair.second the
 * privacyPolicyText range, as styleText returns them. The link segments append the given texts
 * rather than slicing the sentence, so the output matches the sentence only when the ranges really
 * locate those texts.
 */
fun getTosPptAnnotateString(
    sentence: String,
    pair:Pair<Pair<Int, Int>, Pair<Int, Int>>,
    tosText: String,
    privacyPolicyText: String,
    generalTextColor: Color,
    footerLinkActive: Color,
) :AnnotatedString {
    val privacyFirstPart = sentence.substring(0, pair.first.first)
    val privacySecondPart =
        sentence.substring(pair.first.second, pair.second.first.coerceAtLeast(pair.first.second))
    // Everything after the second link, or the whole sentence from index 0 when the second range
    // is 0 to 0.
    val tosEndPart=sentence.substring(pair.second.second, sentence.length)
    // Each pushStringAnnotation is closed when its enclosing withStyle pops back to its own index,
    // so every annotation spans only its own segment.
    val annotatedString = buildAnnotatedString {
        // First text part with custom style
        withStyle(
            style = SpanStyle(
                color = generalTextColor,
            )
        ) {
            pushStringAnnotation(
                tag = privacyFirstPart,
                annotation = privacyFirstPart
            )
            append(privacyFirstPart)
        }

        // Hyperlink part 1
        withStyle(
            style = SpanStyle(
                color = footerLinkActive,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
        ) {
            // The tag and annotation are the link text itself. The click handlers use character
            // offsets, not these annotations.
            pushStringAnnotation(tag = tosText, annotation = tosText)
            append(tosText)
        }

        // Middle plain text part
        withStyle(
            style = SpanStyle(
                color = generalTextColor,
            )
        ) {
            pushStringAnnotation(
                tag = privacySecondPart,
                annotation = privacySecondPart
            )
            append(privacySecondPart)
        }

        // Hyperlink part 2
        withStyle(
            style = SpanStyle(
                color = footerLinkActive,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
        ) {
            pushStringAnnotation(tag = privacyPolicyText, annotation = privacyPolicyText)
            append(privacyPolicyText)
        }

        // Last plain text part
        withStyle(
            style = SpanStyle(
                color = generalTextColor,
            )
        ) {
            pushStringAnnotation(
                tag = tosEndPart,
                annotation = tosEndPart
            )
            append(tosEndPart)
        }
    }
    return annotatedString
}

/**
 * Material3 checkbox bound directly to a caller-owned MutableState and coloured from the config.
 */
@Composable
fun DynamicCheckbox(
    state: MutableState<Boolean>,
    config:ConsentViewConfig
){

    // Assigning to state.value recomposes every reader of that state, including ConfirmButton.
    Checkbox(
        checked = state.value,
        onCheckedChange = { state.value = it },
        modifier = Modifier
            .height(28.dp)
            .scale(1f),

        colors = CheckboxDefaults.colors(
            checkedColor = config.checkedColor,
            uncheckedColor = config.uncheckedColor,
            checkmarkColor = config.checkmarkColor
        )
    )

}

/**
 * Resizes an image URL to fit the specified width and height.
 *
 * This function rebuilds the query of the given [imageUrl]. It converts dp dimensions to pixel
 * values using the current screen density. Only query parameters already present in the URL are
 * kept; among them `impolicy` is set to `resize` and `w` and `h` to the requested dimensions.
 *
 * @param imageUrl The original image URL as a string.
 * @param width The desired image width in density-independent pixels (dp). Returns [imageUrl] unchanged if null.
 * @param height The desired image height in dp. Returns [imageUrl] unchanged if null.
 * @return The image URL string with the resizing parameters applied.
 */
@Composable
fun getResizedImage(imageUrl: String, width: Int?, height: Int?): String {
    // Both dimensions are required; if either is null the URL is returned untouched.
    if (width != null && height != null) {
        // Reading LocalDensity is why this function must be called from composition.
        val density = LocalDensity.current
        val uri = Uri.parse(imageUrl)
        // A set of distinct names, so a repeated parameter collapses to one entry with its first
        // value when rebuilt.
        val currentParams = uri.queryParameterNames
        // The dp to px conversion rounds; at density 2.5 a 400 dp width becomes w=1000.
        val newParams = mapOf(
            "impolicy" to "resize",
            "w" to with(density) { width.dp.roundToPx() }.toString(),
            "h" to with(density) { height.dp.roundToPx() }.toString()
        )

        val builder = uri.buildUpon()
        // The query is cleared and rebuilt so overridden values replace the old ones instead of
        // being appended as duplicates.
        builder.clearQuery()

        // Only names already in the URL are written. For "img.jpg?w=100&q=80", w becomes the pixel
        // width, q stays 80, and h and impolicy are not added.
        currentParams.forEach { name ->
            // Preserve existing param unless overridden
            val value = newParams[name] ?: uri.getQueryParameter(name)
            builder.appendQueryParameter(name, value)
        }
        return builder.build().toString()
    }
    return imageUrl
}

/**
 * Fills the two link placeholders in a consent sentence. The dollar-delimited form is used only
 * when the delimited terms token is present. Otherwise the bare words are replaced wherever they
 * occur.
 */
fun replaceTosPptString(
    sentence: String,
    tosText: String,
    privacyPolicyText: String
): String {
    // Prefer exact replacement using delimiters if present. Otherwise do a straightforward replacement
    // of the words "terms_of_service" and "privacy_policy" with provided values.
    return if (sentence.contains("\$terms_of_service\$")) {
        // For example, "Accept $terms_of_service$ and $privacy_policy$" with "Terms" and "Privacy"
        // becomes "Accept Terms and Privacy".
        sentence.replace("\$terms_of_service\$", tosText)
            .replace("\$privacy_policy\$", privacyPolicyText)
    } else {
        sentence.replace("terms_of_service", tosText)
            .replace("privacy_policy", privacyPolicyText)
    }
}

/**
 * Finds the half-open character range of each link text in the filled sentence using its first
 * occurrence. A text that is not found gets 0 to 0.
 */
fun styleText(
    sentence: String,
    tosText: String,
    privacyPolicyText: String
): Pair<Pair<Int, Int>, Pair<Int, Int>> {
    // Despite its name, this block measures privacyPolicyText. Its result becomes the second
    // element of the returned pair.
    val tosOffSet = if (sentence.contains(privacyPolicyText)) {
        val tosStartIndex = sentence.indexOf(privacyPolicyText, 0)
        tosStartIndex to (tosStartIndex + privacyPolicyText.length)
    } else {
        0 to 0
    }

    val pptOffSet = if (sentence.contains(tosText)) {
        val tosStartIndex = sentence.indexOf(tosText, 0)
        tosStartIndex to (tosStartIndex + tosText.length)
    } else {
        0 to 0
    }
    // Orders the result as the tosText range first and the privacyPolicyText range second,
    // matching what getTosPptAnnotateString and the click handlers expect.
    return pptOffSet to tosOffSet
}

@Composable
private fun ConfirmButton(config:ConsentViewConfig,onConfirmClick:()->Unit = {}) {
    // Both checkbox states must be true. Reading their values here recomposes the button whenever
    // either box toggles.
    val enabled = config.checkBoxChecked1.value && config.checkBoxChecked2.value
    val text = if (enabled) {
        config.confirmText
    } else {
        config.disabledText
    }
    // Button colours come entirely from the config, with separate container and content colours
    // for the disabled state.
    androidx.compose.material3.Button(
        onClick = onConfirmClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        enabled = enabled,
        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
            containerColor = config.buttonEnabledColor,
            contentColor = config.buttonTextColor,
            disabledContainerColor = config.buttonDisabledColor,
            disabledContentColor = config.buttonDisabledTextColor
        ),
        shape = RoundedCornerShape(2.dp),
    ) {
        // The text colour is set explicitly as well, following the same enabled test. A long label
        // is cut to one line with an ellipsis.
        Text(
            text = text,
            color = if(enabled){
                config.buttonTextColor
            }else{
                config.buttonDisabledTextColor
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                fontFamily = config.fontFamily
            )
        )
    }

}
/**
 * Shows the left-hand image of the tablet layout, falling back to the drawable when the URL is
 * loading or fails.
 */
@Composable
fun TabletLeftPanelImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    imageResId: Int
) {
    // An aspect ratio of 0.75 makes the panel's width three quarters of its height. The image
    // stretches to those bounds with FillBounds.
    Row(modifier =modifier
        .aspectRatio(0.75f)
        .fillMaxWidth(),
        verticalAlignment = Alignment.Top){
        AsyncImage(
            model = imageUrl,
            contentDescription = "vppaimage",
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(imageResId),
            error = painterResource(imageResId),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Same checkbox as DynamicCheckbox, with the config passed first and the state second.
 */
@Composable
fun DefaultVppaCheckbox(
    config: ConsentViewConfig,
    state: MutableState<Boolean>
) {
    Checkbox(
        checked = state.value,
        onCheckedChange = { state.value = it },
        modifier = Modifier
            .height(28.dp)
            .scale(1f),
        colors = CheckboxDefaults.colors(
            checkedColor = config.checkedColor,
            uncheckedColor = config.uncheckedColor,
            checkmarkColor = config.checkmarkColor
        )
    )
}
/**
 * Identical to DefaultVppaCheckbox: writes the given state directly and takes its colours from the
 * config.
 */
@Composable
fun DefaultVppa02Checkbox(
    config: ConsentViewConfig,
    state: MutableState<Boolean>
) {
    Checkbox(
        checked = state.value,
        onCheckedChange = { state.value = it },
        modifier = Modifier
            .height(28.dp)
            .scale(1f),
        colors = CheckboxDefaults.colors(
            checkedColor = config.checkedColor ,
            uncheckedColor = config.uncheckedColor,
            checkmarkColor = config.checkmarkColor
        )
    )
}
