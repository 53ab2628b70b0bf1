package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RatingBar;

/**
 * Only the inflation constructor; all behavior comes from RatingBar.
 */
public class VFRatingBar extends RatingBar {
    public VFRatingBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }
}
