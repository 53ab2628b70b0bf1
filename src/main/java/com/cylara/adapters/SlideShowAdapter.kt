package com.cylara.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.cylara.R
import com.cylara.adapters.core.BasicPagerCollector

/**
 * The slideshow's pages: each is inflated from its item's layout, bound, and tagged with its
 * position. While the text overlay is hidden, new pages show only their image.
 */
class SlideShowAdapter(private val collector: BasicPagerCollector, private var showText: Boolean) : PagerAdapter() {
    override fun getCount(): Int = collector.itemCount

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = collector[position]
        val page = LayoutInflater.from(container.context).inflate(item.layoutRes, container, false) as ViewGroup
        item.bind(page)
        page.tag = position
        if (!showText) {
            for (i in 0 until page.childCount) {
                page.getChildAt(i).takeIf { it.id != R.id.slideshow_image_view }?.visibility = View.GONE
            }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        collector[position].destroy()
        container.removeView(obj as View)
    }

    fun setShowText(show: Boolean) {
        showText = show
    }
}
