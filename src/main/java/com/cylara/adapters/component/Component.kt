package com.cylara.adapters.component

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.cylara.R

/**
 * Binds one view of a component item's layout, found by its id.
 */
abstract class Component<T : View>(@IdRes val viewId: Int, private val viewClass: Class<T>) {
    abstract fun onBind(view: T)

    fun bind(root: View) {
        root.findViewById<View>(viewId)?.let { if (viewClass.isInstance(it)) onBind(viewClass.cast(it)!!) }
    }
}

/**
 * One row of a list or page: the layout it inflates, and the components bound into that layout.
 * Items that bind themselves (ComponentBinding) override bind.
 */
open class ComponentItem(
    val id: Long,
    val contentVersion: Long,
    @LayoutRes val layoutRes: Int,
    val items: List<Any> = emptyList(),
) {
    open fun bind(view: View) {
        items.forEach { (it as? Component<*>)?.bind(view) }
    }

    open fun destroy() {}
}

/** A component item that binds its layout itself. */
interface ComponentBinding {
    fun bind(view: View)
}

/** A component item that follows its screen's pause and resume. */
interface LifeCycleComponent {
    fun pause() {}
    fun resume() {}
}

/** A component item with a list of its own that can go back to its start. */
interface Scrollable {
    fun resetScroll()
}

/**
 * Loads an image into the image view, with a colour while loading and another when it fails; a
 * clickable image runs its action when tapped.
 */
class ImageComponent(
    private val url: String?,
    @ColorRes private val placeholderColor: Int,
    @ColorRes private val fallbackColor: Int,
    @IdRes imageId: Int = R.id.itemview_image,
    private val isClickable: Boolean = false,
    private val clickAction: (() -> Unit)? = null,
) : Component<ImageView>(imageId, ImageView::class.java) {
    override fun onBind(view: ImageView) {
        val context = view.context
        Glide.with(view)
            .load(url)
            .placeholder(ColorDrawable(ContextCompat.getColor(context, placeholderColor)))
            .error(ColorDrawable(ContextCompat.getColor(context, fallbackColor)))
            .into(view)
        view.isClickable = isClickable
        view.setOnClickListener(if (isClickable && clickAction != null) View.OnClickListener { clickAction.invoke() } else null)
    }
}

/** Runs the action when the view is tapped. */
class ClickActionComponent(@IdRes viewId: Int, private val action: () -> Unit) : Component<View>(viewId, View::class.java) {
    override fun onBind(view: View) {
        view.setOnClickListener { action() }
    }
}
