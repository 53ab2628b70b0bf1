/*
 * Draws a clickable card for one audio stream, with a cropped background image behind a status
 * badge, the brand and provider logos and, when a program is set, the current program beside them.
 * StreamTile builds one spoken description from the stream's state, station and program title. It
 * replaces the card's inner semantics with that description as a single button and turns clicks
 * off while the stream is NotAvailable. StreamStateIndicator stacks the badge that
 * StreamTileStatus picks for the state above StreamLogo. The preview functions render sample
 * streams from BrandsStreamTileParameters on phone and tablet devices.
 */
package com.cylara.composables.listentab.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import com.cylara.R
import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.composables.listentab.ui.models.StreamState
import com.cylara.composables.listentab.ui.previews.BrandsStreamTileParameters
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * Stacks the brand logo above the powered-by logo at fixed widths. requiredWidth ignores the
 * parent's constraints, so both logos keep their size even in a narrower column. The start padding
 * is applied inside the required width, so the provider image gets poweredByWidth minus
 * spacing_big.
 */
@Composable
private fun StreamLogo(
    logo: String?,
    providerLogo: String,
    modifier: Modifier = Modifier,
    poweredByWidth: Dp = dimensionResource(R.dimen.powered_by_width)
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_big)),
        horizontalAlignment = Alignment.Start
    ) {
        BrandLogo(
            logo, modifier = Modifier.requiredWidth(dimensionResource(R.dimen.stream_logo_size))
        )
        PoweredByTuneIn(
            providerLogo,
            Modifier
                .requiredWidth(poweredByWidth)
                .padding(start = dimensionResource(R.dimen.spacing_big))
        )
    }
}

/**
 * Renders each sample stream's badge and logos twice, once on the default device and once on a
 * tablet, without the card or background.
 */
@Preview(name = "Brand Logo")
@Preview(name = "Brand Logo", device = Devices.TABLET)
@Composable
private fun StreamLogoPreview(@PreviewParameter(BrandsStreamTileParameters::class) stream: Stream) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.spacing_large)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StreamTileStatus(stream.state, Modifier.fillMaxWidth())
        StreamLogo(stream.logo, "https://cdn.example/images/audio-tune-in-logo.png", Modifier)
    }
}

@Composable
private fun StreamStateIndicator(
    logo: String?,
    providerLogo: String,
    streamState: StreamState,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so a weight given by the Row sizes the slot and this
    // padding then sits inside it.
    Column(
        modifier = modifier.then(Modifier.padding(dimensionResource(R.dimen.spacing_big))),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_extra_big)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StreamTileStatus(streamState, Modifier.fillMaxWidth())
        StreamLogo(logo, providerLogo)
    }
}

/**
 * onClick receives the same Stream that was passed in, and only while its state is not
 * NotAvailable.
 */
@Composable
fun StreamTile(
    stream: Stream,
    providerLogo: String,
    modifier: Modifier = Modifier,
    onClick: (Stream) -> Unit = {}
) {
    val contentDescription = tileContentDescription(stream)
    val shape = RoundedCornerShape(dimensionResource(R.dimen.stream_title_corner_radius))
    val tileModifier = modifier.height(dimensionResource(R.dimen.stream_title_height))
    // Keyed on the description text, so recompositions reuse the same semantics lambda until the
    // description string changes.
    val tileSemantics = remember(contentDescription) {
        { semantics: SemanticsPropertyReceiver ->
            semantics.contentDescription = contentDescription
            semantics.role = Role.Button
        }
    }
    // clearAndSetSemantics drops the semantics of the card's children (badge, logos, program
    // text), so a screen reader announces one Button node with the composed description.
    Card(
        modifier = tileModifier
            .clearAndSetSemantics(tileSemantics)
            .clickable(enabled = stream.state != StreamState.NotAvailable) {
                onClick(stream)
            },
        shape = shape,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            val imageOptions = ImageOptions(
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center,
            )
            // Drawn first in the Box, so the indicator and program content that follow are layered
            // on top of the full-size, center-cropped background.
            GlideImage(
                imageModel = { stream.background },
                modifier = Modifier.fillMaxSize(),
                imageOptions = imageOptions,
                previewPlaceholder = R.drawable.audio_nbc_news_now_compat_bg
            )
            // Without a program the indicator sits alone at the top start. With one, the Row
            // splits its width 3:2, so a 500dp row gives 300dp to the indicator and 200dp to the
            // program, whose horizontal padding falls inside its slot.
            if (stream.program == null) {
                StreamStateIndicator(stream.logo, providerLogo, stream.state)
            } else {
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    StreamStateIndicator(stream.logo, providerLogo, stream.state, Modifier.weight(3f))
                    CurrentProgram(
                        stream, Modifier
                            .weight(2f)
                            .padding(horizontal = dimensionResource(R.dimen.spacing_big))
                            .align(Alignment.CenterVertically)
                    )
                }
            }
        }
    }
}

/**
 * Same tile list as the next preview but on a tablet device, to check the fixed height and the
 * weighted Row at a wider width.
 */
@Preview(name = "Tiles: many stations", device = Devices.TABLET)
@Composable
private fun StreamTileBrandsPreview(@PreviewParameter(BrandsStreamTileParameters::class) stream: Stream) {
    val padding = dimensionResource(R.dimen.spacing_big)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalAlignment = Alignment.Start,
    ) {
        StreamTile(stream.copy(program = stream.program), "https://cdn.example/images/audio-tune-in-logo.png")
    }
}

@Preview(name = "Tiles: many stations")
@Composable
private fun StreamTilePreview(@PreviewParameter(BrandsStreamTileParameters::class) stream: Stream) {
    val padding = dimensionResource(R.dimen.spacing_big)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(padding),
        horizontalAlignment = Alignment.Start,
    ) {
        StreamTile(stream.copy(program = stream.program), "https://cdn.example/images/audio-tune-in-logo.png")
    }
}

@Composable
private fun StreamTileStatus(
    state: StreamState,
    modifier: Modifier = Modifier
) {
    // The when is exhaustive over the two states, and only Live carries isPlaying for the badge.
    when(state) {
        is StreamState.Live -> LiveStreamBadge(state.isPlaying, modifier)
        StreamState.NotAvailable -> LiveStreamNotAvailableBadge(modifier)
    }
}


@Composable
private fun tileContentDescription(stream: Stream): String {
    // Chooses one of five strings. A Live stream has four: playing or not playing, each with or
    // without a title. NotAvailable has one. A null station is passed as an empty argument rather
    // than skipping the string.
    return when (val streamState = stream.state) {
        is StreamState.Live -> {
            // let runs only when both program and title are non-null and then always yields a
            // String. The elvis below is therefore reached exactly when the title is missing, e.g.
            // a Live, playing stream with a null program gives the playing-without-title text.
            stream.program?.title?.let { title ->
                if (streamState.isPlaying) {
                    stringResource(
                        R.string.available_playing_stream_with_title_content_description,
                        stream.station ?: "",
                        title
                    )
                } else {
                    stringResource(
                        R.string.available_not_playing_stream_with_title_content_description,
                        stream.station ?: "",
                        title
                    )
                }
            } ?: if (streamState.isPlaying) {
                stringResource(
                    R.string.available_playing_stream_without_title_content_description,
                    stream.station ?: ""
                )
            } else {
                stringResource(
                    R.string.available_not_playing_stream_without_title_content_description,
                    stream.station ?: ""
                )
            }
        }
        // The unavailable text uses only the station, even if a program title exists.
        StreamState.NotAvailable -> {
            stringResource(
                R.string.unavailable_stream_content_description,
                stream.station ?: ""
            )
        }
    }
}
