/*
 * Shows the localized "content removed" message in white, regular type over whatever background
 * the inflated layout gives it; after construction, only the public messageView can change it.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import sdk.AppContext2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.locale.StringKey;

public class VFContentRemovedView extends RelativeLayout {
    public final VFTextView messageView;

    public VFContentRemovedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        RelativeLayout container = (RelativeLayout)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558453, this, true);
        this.messageView = (VFTextView)container.findViewById(2131362198);
        this.messageView.setText(AppContext2.localizedStrings.getString2(StringKey.contentRemoved));
        // White is a fixed color here, not a palette lookup as in the other status views.
        this.messageView.setTextColor(Color.WHITE);
        this.messageView.setTypeface((Typeface)SdkFonts.regular);
    }
}
