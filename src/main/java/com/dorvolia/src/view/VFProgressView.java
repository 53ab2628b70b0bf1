package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The comments SDK's bar (a poll answer's or a rating's share): a horizontal progress bar. */
public class VFProgressView extends ProgressBar {
    public VFProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
