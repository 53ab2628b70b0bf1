/*
 * Image view that only passes the inflation arguments to AppCompatImageView and adds no behavior.
 */
package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class VFImageView extends AppCompatImageView {
    public VFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
