/*
 * Inflates a fixed layout into this horizontal container, fills its label with the localized
 * "powered by" string and makes the component a tap target that opens an external web page through
 * an ACTION_VIEW intent.
 */
package com.dorvolia.src.view;

import sdk.AppContext2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import android.content.Intent;
import android.net.Uri;

import app.locale.StringKey;

public class PoweredByViafouraView extends LinearLayout {
    public final VFTextView poweredByView;

    public PoweredByViafouraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View container = (LinearLayout)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558468, this, true);
        this.poweredByView = (VFTextView)container.findViewById(2131363169);
        VFImageView iconView = (VFImageView)container.findViewById(2131363168);
        this.poweredByView.setText(AppContext2.localizedStrings.getString2(StringKey.poweredBy));
        // Inflating with attachToRoot true returns this view itself, so the listener covers the
        // whole component and a tap on either the label or the icon launches the intent.
        container.setOnClickListener(view -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://viafoura.com"))));
    }
}
