package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;

import widget.BaseRatingBar;

/**
 * Only the inflation constructor; all behavior comes from BaseRatingBar.
 */
public class VFRatingBar extends BaseRatingBar {
    public VFRatingBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
}
