/*
 * Four view holders for the rows of a section's list: the lede with and without a tease image, and
 * an ordinary item with and without one. The sealed base supplies bindClick, which posts a
 * RouteContentItemEvent for the tapped item, and upperLabel. Every bind writes the headline and a
 * content description that prefixes it with the item's accessibilityType. The lede variants also
 * fill the summary, publisher and related content. The no-tease variants show the uppercased label
 * where the others show an image.
 */
package com.cylara.adapters.component

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylara.activities.MainActivity
import com.cylara.databinding.TileContentItemBinding
import com.cylara.databinding.TileContentItemNoTeaseBinding
import com.cylara.databinding.TileLedeItemBinding
import com.cylara.databinding.TileLedeItemNoTeaseBinding
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem
import com.cylara.model.structures.accessibilityType
import com.cylara.utils.setTextOrGone
import com.cylara.views.getEyebrowDataProvider
import com.cylara.views.setGone
import java.util.Locale

/** A row of a section: its lede (the first item, large) or one of its items; a tap opens the item. */
sealed class SectionItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    protected fun bindClick(item: ContentItem) {
        itemView.setOnClickListener { AppModule.eventBus.post(MainActivity.RouteContentItemEvent(item)) }
    }

    /**
     * Uppercases with Locale.US so the result does not depend on the device's language; a missing
     * label stays null, and the label view then hides.
     */
    protected fun ContentItem.upperLabel() = label?.uppercase(Locale.US)

    class LedeItemHolder(private val binding: TileLedeItemBinding) : SectionItemHolder(binding.root) {
        fun bind(item: ContentItem) = with(binding) {
            teaseImageView.setImage(item.tease)
            val eyebrow = getEyebrowDataProvider(item)
            // The eyebrow hides when getEyebrowDataProvider finds nothing for the item; bind is
            // called either way.
            eyebrowView.setGone(eyebrow == null)
            eyebrowView.bind(eyebrow)
            primaryHeadlineTextView.text = item.headline
            // The two strings are joined with no separator, so any spacing between them has to
            // come from the accessibilityType text itself.
            primaryHeadlineTextView.contentDescription = item.accessibilityType + item.headline
            summaryTextView.setTextOrGone(item.summary)
            // A missing publisher gives a null text, which hides the view.
            publisherTextView.setTextOrGone(item.publisher?.text)
            relatedContentView.bind(item.relatedContent)
            bindClick(item)
        }
    }

    class LedeItemNoTeaseHolder(private val binding: TileLedeItemNoTeaseBinding) : SectionItemHolder(binding.root) {
        fun bind(item: ContentItem) = with(binding) {
            // The no-tease lede shows the uppercased label in place of the image and eyebrow.
            labelTextView.setTextOrGone(item.upperLabel())
            headlineTextView.text = item.headline
            headlineTextView.contentDescription = item.accessibilityType + item.headline
            summaryTextView.setTextOrGone(item.summary)
            publisherTextView.setTextOrGone(item.publisher?.text)
            relatedContentView.bind(item.relatedContent)
            bindClick(item)
        }
    }

    class ContentItemHolder(private val binding: TileContentItemBinding) : SectionItemHolder(binding.root) {
        fun bind(item: ContentItem) = with(binding) {
            // An ordinary item gets only its image and headline, with no summary or publisher.
            teaseImageView.setImage(item.tease)
            headlineTextView.text = item.headline
            headlineTextView.contentDescription = item.accessibilityType + item.headline
            bindClick(item)
        }
    }

    class ContentItemNoTeaseHolder(private val binding: TileContentItemNoTeaseBinding) : SectionItemHolder(binding.root) {
        fun bind(item: ContentItem) = with(binding) {
            // The label here is uppercased the same way as in the no-tease lede.
            labelTextView.setTextOrGone(item.upperLabel())
            headlineTextView.text = item.headline
            headlineTextView.contentDescription = item.accessibilityType + item.headline
            bindClick(item)
        }
    }
}
