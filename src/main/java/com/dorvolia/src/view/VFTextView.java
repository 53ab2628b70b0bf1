package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of the comments views; like VFImageView, only the constructor layout inflation uses.
 */
public class VFTextView extends AppCompatTextView {
    public VFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
