/*
 * Renders one tile of a provider grid: a dark box of fixed ratio showing the provider's dark logo,
 * which accessibility services read as a button named after the provider. Tapping the tile passes
 * the provider identifier, as a string, to the view model. While the logo loads, or if it fails to
 * load, TextPainter draws the provider title in its place.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel

class FeaturedListItemContent(
    private val listItems: List<TveProviders>,
    private val viewModel: TVEViewModel
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val item = listItems[index]
        // Keyed on the list and index, so the block is rebuilt only when the tile points at
        // another entry. A null title gives an empty description, and mergeDescendants folds the
        // image into this node.
        val semanticsModifier = remember(listItems, index) {
            Modifier.semantics(mergeDescendants = true) {
                contentDescription = listItems[index].title ?: ""
                role = Role.Button
            }
        }
        // Semantics comes first, so it spans the whole tile including the 4dp padding, while the
        // background and click area sit inside that padding. aspectRatio 1.43 makes the height
        // width/1.43: for example, 143dp wide gives 100dp tall.
        val imageModifier = semanticsModifier.then(Modifier
            .padding(4.dp)
            .fillMaxWidth()
            .background(Color(0xFF383838))
            .aspectRatio(1.43f)
            .clickable { viewModel.setTveProvider(item.identifier.toString()) }
        )
        Box(modifier = imageModifier, contentAlignment = Alignment.Center) {
            // The image's own description is null because the merged tile semantics already
            // carries the title. Placeholder and error each get their own TextPainter showing the
            // title.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.field_mvpd_logo_dark)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                placeholder = TextPainter(
                    textMeasurer = rememberTextMeasurer(),
                    text = listItems[index].title ?: ""
                ),
                error = TextPainter(
                    textMeasurer = rememberTextMeasurer(),
                    text = listItems[index].title ?: ""
                ),
                contentScale = ContentScale.Fit
            )
        }
    }
}
