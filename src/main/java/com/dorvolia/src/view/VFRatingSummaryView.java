/*
 * Rating summary block with a title, a rating bar and a list. It inflates its layout into itself
 * and exposes the three children as public fields for callers to fill. The list gets a vertical
 * LinearLayoutManager, but no adapter is set here, so it shows nothing until a caller supplies
 * one.
 */
package com.dorvolia.src.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolia.R;

public class VFRatingSummaryView extends LinearLayout {

    public final RecyclerView recyclerView;
    public final VFRatingBar ratingBar;
    public final VFTextView titleView;

    public VFRatingSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(2131558469, this, true);

        this.titleView = (VFTextView) layout.findViewById(R.id.rating_summary_title);
        this.ratingBar = (VFRatingBar) layout.findViewById(R.id.rating_summary_rating_bar);
        this.recyclerView = (RecyclerView) layout.findViewById(R.id.rating_summary_recycler_view);


        // RecyclerView lays out no children without a layout manager. Passing false for reverse
        // layout keeps items in top-to-bottom order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }
}
