/*
 * Binds each video into the shared content-item tile layout, which is given a fixed width. Each
 * tile shows the tease and headline, carries a spoken label, and posts a RouteContentItemEvent for
 * the video when tapped.
 */
package com.cylara.adapters.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylara.R
import com.cylara.activities.MainActivity
import com.cylara.databinding.TileContentItemBinding
import com.cylara.injection.AppModule
import com.cylara.model.structures.Video
import com.cylara.model.structures.accessibilityType

/** A videos module's row of video tiles (tease and headline), each opening its video; [header] is the module's, read out with each tile. */
class VideosAdapter(private val videos: List<Video>, private val header: String) : RecyclerView.Adapter<VideosAdapter.VideoHolder>() {
    class VideoHolder(val binding: TileContentItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        val binding = TileContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The layout's width is overridden with the tile_videos_width dimension. The layout params
        // exist because inflate was given the parent.
        binding.root.layoutParams.width = parent.resources.getDimensionPixelSize(R.dimen.tile_videos_width)
        return VideoHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int) = with(holder.binding) {
        val video = videos[position]
        teaseImageView.setImage(video.tease)
        headlineTextView.text = video.headline
        // With a header of "Top", a tile reads "Top " and then the accessibilityType joined
        // directly to the headline.
        root.contentDescription = "$header ${video.accessibilityType}${video.headline}"
        root.setOnClickListener { AppModule.eventBus.post(MainActivity.RouteContentItemEvent(video)) }
    }
}
