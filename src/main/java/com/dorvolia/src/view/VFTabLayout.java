/*
 * Restyles tab labels after each layout pass. It walks the tab strip, taken as the layout's first
 * child, and the children of each tab, setting every AppCompatTextView to 14sp with the theme's
 * semibold font.
 */
package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;

import comments2.TypefaceProvider;

public class VFTabLayout extends TabLayout {

    public VFTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be set before the first layout pass, since onLayout reads theme.fonts on every pass.
     */
    public TypefaceProvider theme;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        ViewGroup tabs = (ViewGroup) getChildAt(0);
        int tabCount = tabs.getChildCount();

        for (int i = 0; i < tabCount; i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            int tabChildCount = tab.getChildCount();

            for (int j = 0; j < tabChildCount; j++) {
                View tabViewChild = tab.getChildAt(j);
                // Only text children are restyled; icons and other tab children are skipped.
                if (tabViewChild instanceof AppCompatTextView) {
                    TextView tabTextView = (TextView) tabViewChild;
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tabTextView.setTypeface(theme.fonts.semibold);
                }
            }
        }
    }
}
