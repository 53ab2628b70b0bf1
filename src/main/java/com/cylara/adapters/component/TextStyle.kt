/*
 * Holds optional text styling: typeface, color, background color and text size. The style-resource
 * constructor starts with all four null and fills only the attributes the style defines.
 */
package com.cylara.adapters.component

import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.use
import com.cylara.injection.AppModule

@Suppress("MemberVisibilityCanBePrivate", "RedundantVisibilityModifier")
public class TextStyle(
    typeface: Typeface? = null,
    @ColorInt public var color: Int? = null,
    @ColorInt public var backgroundColor: Int? = null,
    textSize: Float? = null
) {

    public var typeface: Typeface? = typeface
        private set

    public var textSize: Float? = textSize
        private set

    public constructor(@StyleRes resourceId: Int) : this(
        null, null, null, null
    ) {
        // The TypedArray's indices follow this array's order, and the loop relies on that to map
        // each i back to its attribute.
        val attrs = intArrayOf(
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.background,
            android.R.attr.fontFamily
        )

        // use recycles the TypedArray once reading ends.
        AppModule.context.obtainStyledAttributes(resourceId, attrs).use {
            for (i in attrs.indices) {
                if (!it.hasValue(i)) {
                    continue
                }

                when (attrs[i]) {
                    // getDimensionPixelSize gives whole pixels, so the size is stored as an
                    // integer pixel count in a Float.
                    android.R.attr.textSize -> textSize = it.getDimensionPixelSize(i, 0).toFloat()
                    android.R.attr.textColor -> color = it.getColor(i, 0)
                    android.R.attr.background -> backgroundColor = it.getColor(i, 0)

                    android.R.attr.fontFamily -> typeface =
                        ResourcesCompat.getFont(AppModule.context, it.getResourceId(i, -1))
                }
            }
        }
    }

}
