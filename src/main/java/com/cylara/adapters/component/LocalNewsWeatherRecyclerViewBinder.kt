package com.cylara.adapters.component

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.model.structures.LocalWeatherResponse
import com.cylara.views.setGone

/**
 * Shows the local weather in the module's weather list: the temperature, then the conditions. The
 * list is gone when there is no weather to show.
 */
class LocalNewsWeatherRecyclerViewBinder(weather: LocalWeatherResponse?, recyclerView: RecyclerView) {
    init {
        val values = listOfNotNull(weather?.temperature, weather?.summary)
        recyclerView.setGone(values.isEmpty())
        recyclerView.adapter = WeatherAdapter(values)
    }

    private class WeatherAdapter(private val values: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = values.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(AppCompatTextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as AppCompatTextView).text = values[position]
        }
    }
}
