/*
 * Binds a local news and weather tile from the data held by localNewsManager. bind hides the
 * header, the weather view and every news part unless data has arrived. It then binds the branding
 * header and shows up to localNewsItemShown headlines in a nested list through the inner adapter,
 * with either a remote logo or a fallback image and label above them. The weather response and
 * view go to LocalNewsWeatherRecyclerViewBinder. Both view bindings are lateinit and set only by
 * bind, so resetScroll checks for them first.
 */
package com.cylara.adapters.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R
import com.cylara.activities.MainActivity
import com.cylara.databinding.LocalNewsSubitemsBinding
import com.cylara.databinding.TileLocalNewsContentItemHeadlinePublishedBinding
import com.cylara.databinding.TileLocalNewsModuleBinding
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem
import com.cylara.model.structures.accessibilityType
import com.cylara.utils.DateUtils
import com.cylara.views.setGone

class LocalNewsWeatherHolder(private val accentColor: String? = null): ComponentItem(
    layoutRes = R.layout.tile_local_news_module
), ComponentBinding, Scrollable {
    private lateinit var binding: TileLocalNewsModuleBinding
    private val headerBinder = BrandingHeaderBinder()
    private lateinit var localNewsSubitemsBinding: LocalNewsSubitemsBinding
    private val localNewsManager = AppModule.localNewsManager
    /**
     * Read once from an integer resource when the holder is built; it caps the number of headline
     * rows.
     */
    private val localNewsItemShown = AppModule.context.resources.getInteger(R.integer.local_news_item_shown)
    /**
     * Captured once at construction, so a later change to cityStateName is not seen by this
     * holder.
     */
    private val headerTile = localNewsManager?.cityStateName

    /**
     * Hides or shows both logo variants, the fallback label and the list together;
     * setupLocalNewsHeaderLogo later chooses which logo stays visible.
     */
    private fun setNewsGone(gone: Boolean) {
        binding.ivLocalNewsPositiveLogo.setGone(gone)
        binding.ivFallbackPeacockLogo.setGone(gone)
        binding.tvFallbackSubHeaderLabel.setGone(gone)
        localNewsSubitemsBinding.subitems.setGone(gone)
    }

    /**
     * Keeps exactly one logo variant visible: a non-empty URL shows the remote logo and hides the
     * fallback image and label, while a null or empty URL does the reverse. A null header falls
     * back to the default label string.
     */
    private fun setupLocalNewsHeaderLogo(logoUrl: String?, header: String?) {
        binding.tvFallbackSubHeaderLabel.setGone(logoUrl.isNullOrEmpty().not())
        binding.ivFallbackPeacockLogo.setGone(logoUrl.isNullOrEmpty().not())
        binding.ivLocalNewsPositiveLogo.setGone(logoUrl.isNullOrEmpty().not().not())

        binding.ivFallbackPeacockLogo.contentDescription = header ?: AppModule.context.getString(
            R.string.local_news_default_header_label)

        if (logoUrl.isNullOrEmpty()) {
            binding.tvFallbackSubHeaderLabel.text = header ?: AppModule.context.getString(
                R.string.local_news_default_header_label)
        } else {
            binding.ivLocalNewsPositiveLogo.setImage(logoUrl)
            binding.ivLocalNewsPositiveLogo.contentDescription = header ?: AppModule.context.getString(
                R.string.local_news_default_header_label)
        }
    }

    private inner class LocalNewsHolder(val binding: TileLocalNewsContentItemHeadlinePublishedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ContentItem) {
            with(binding) {
                itemviewText.text = item.headline
                // The accessibility type is put directly before the headline, with no separator
                // added.
                itemviewText.contentDescription = item.accessibilityType + item.headline
                itemPublished.text = DateUtils.getRelativeDateString(item.published, item.isUpdated)
                root.setOnClickListener {
                    AppModule.eventBus.post(MainActivity.RouteContentItemEvent(item))
                }
            }
        }
    }

    private inner class LocalNewsAdapter(private val localNews: List<ContentItem>) :
        RecyclerView.Adapter<LocalNewsHolder>() {
        override fun getItemCount(): Int {
            // For example, with the resource set to 3, five items give 3 rows and two items give
            // 2. Positions stay below this count, so localNews[position] is always in range.
            return kotlin.math.min(localNewsItemShown, localNews.size)
        }

        override fun onBindViewHolder(holder: LocalNewsHolder, position: Int) {
            holder.bind(localNews[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalNewsHolder {
            val binding = TileLocalNewsContentItemHeadlinePublishedBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return LocalNewsHolder(binding)
        }

    }

    override fun bind(view: View) {
        // With no manager, bind returns before any binding is assigned, so later resetScroll calls
        // do nothing.
        localNewsManager ?: return
        binding = TileLocalNewsModuleBinding.bind(view)
        // Bound from the same root, so both bindings refer to views in one inflated layout.
        localNewsSubitemsBinding = LocalNewsSubitemsBinding.bind(binding.root)
        val dataReceived = localNewsManager.dataReceived
        binding.header.root.setGone(dataReceived.not())
        binding.localWeatherModule.setGone(dataReceived.not())

        // News stays hidden unless the branch below finds a non-empty item list.
        setNewsGone(dataReceived.not())

        if (dataReceived) {
            binding.root.apply {
                with(binding.header) {
                    headerBinder.bindAndReturnHeaderDescription(
                        itemviewText, headerTile, logo,
                        null, decoration.primaryLine, accentColor
                    )

                }

                contentDescription = AppModule.context.getString(R.string.local_news_and_weather_module_accessibility_label) + " " + headerTile
            }

            // A null response, or an item list that is empty after nulls are dropped, hides the
            // news parts.
            localNewsManager.news?.let { response ->
                val items = response.items?.filterNotNull()
                if (items.isNullOrEmpty()) {
                    setNewsGone(true)
                } else {
                    // Only the list is shown here; logo and label visibility is left to
                    // setupLocalNewsHeaderLogo.
                    localNewsSubitemsBinding.subitems.setGone(false)

                    setupLocalNewsHeaderLogo(response.positiveLogo?.url, response.header)

                    // Passing false lets the new adapter reuse the current row views instead of
                    // removing and recycling them first.
                    localNewsSubitemsBinding.subitems.swapAdapter(LocalNewsAdapter(items), false)
                }
            } ?: setNewsGone(true)

            // Weather is bound whether or not news items were present.
            localNewsManager.weather.let{ response ->
                LocalNewsWeatherRecyclerViewBinder(response, binding.localWeatherModule)
            }
        } else {
            setNewsGone(true)
        }
    }

    override fun resetScroll() {
        // localNewsSubitemsBinding is assigned right after binding in bind, so this check covers
        // both.
        if (::binding.isInitialized.not()) return

        localNewsSubitemsBinding.subitems.smoothScrollToPosition(0)
    }

}
