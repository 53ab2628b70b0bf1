/*
 * Draws a user avatar as a two-color vertical gradient with the user's uppercase initials on top.
 * bind stores the user and the corner radius, then paints with the default palette. applyTheme
 * reuses those stored values with a theme palette and bold font, so it has to come after bind for
 * the background to change. The gradient colors come from the user's id and creation time, and the
 * initials come from the first one or two words of the name.
 */
package com.dorvolia.src.view;

import sdk.SdkFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;


import java.util.ArrayList;
import java.util.regex.Pattern;

import comments2.TypefaceProvider;

import sdk.DefaultColors;

import text.CommentTextFormatter;

import app.user2.UserResponse;

public class UserAvatarView extends RelativeLayout {
    public final RelativeLayout avatarBackground;
    public float cornerRadius;
    public final VFTextView initialsView;
    /**
     * Set by bind and read again by applyTheme; while it is still null, updateBackground returns
     * at once and leaves the background unchanged.
     */
    public UserResponse user;

    public UserAvatarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View container = (RelativeLayout)((LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558475, this, true);
        VFTextView initialsView = (VFTextView)container.findViewById(2131363903);
        this.initialsView = initialsView;
        initialsView.setTypeface((Typeface)SdkFonts.bold);
        this.avatarBackground = (RelativeLayout)container.findViewById(2131363902);
    }

    public final void bind(UserResponse User, float cornerRadius) {
        this.user = User;
        this.cornerRadius = cornerRadius;
        this.updateBackground(User, cornerRadius, DefaultColors.avatarColors);
        this.setInitials(User);
    }

    /**
     * Reads colorBg at indexes 0 to 15 for non-negative id and creation time, so the palette needs
     * at least 16 entries; f becomes the drawable's corner radius in pixels.
     */
    public final void updateBackground(UserResponse userResponse, float f, int[] colorBg) {
        if (userResponse == null) {
            return;
        }
        // Two distinct gradient colors picked from the user's id and creation time
        long indexBg = userResponse.id % 16L;
        long indexUs = userResponse.dateCreated / 1000L % 16L;
        // Example: id 37 gives 5, and dateCreated 80000 ms gives 80 % 16 = 0, so the colors are
        // entries 5 and 0. With id 21 and dateCreated 5000 both give 5, so the second becomes 6; a
        // clash at 15 wraps to 0.
        if (indexBg == indexUs) {
            indexUs = (indexUs + 1L) % 16L;
        }

        userResponse.id.longValue();
        userResponse.dateCreated.longValue();
        int[] colors = new int[]{colorBg[(int)indexBg], colorBg[(int)indexUs]};
        GradientDrawable Bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        Bg.setCornerRadius(f);
        this.avatarBackground.setBackgroundDrawable(Bg);
    }

    private void setInitials(UserResponse userResponse) {
        String us = userResponse.name;
        Pattern pattern = CommentTextFormatter.linkPattern;
        String s1 = us.trim();
        if (!s1.equals("")) {
            String[] toks = s1.split(" ");
            ArrayList list = new ArrayList();

            // Splitting "ada  lovelace" on a single space gives "ada", "" and "lovelace"; the
            // empty token from the double space is dropped here.
            for (String o : toks) {
                if (!o.equals("")) {
                    list.add(o);
                }
            }

            // One word gives its first two letters ("madonna" gives "ma", "x" stays "x"). Two or
            // more words give the first letter of each of the first two ("ada lovelace" gives
            // "al"), and later words are ignored.
            if (list.size() == 1) {
                String s = (String)list.get(0);
                String front = Character.toString(s.charAt(0));
                if (s.length() > 1) {
                    front = new StringBuilder(front).append(Character.toString(s.charAt(1))).toString();
                }

                s1 = front;
            } else if (list.size() > 1) {
                String st = (String)list.get(0);
                String nd = (String)list.get(1);
                s1 = Character.toString(st.charAt(0)) + Character.toString(nd.charAt(0));
            } else {
                s1 = "";
            }
        }

        String fml = s1.toUpperCase();
        this.initialsView.setText(fml);
    }

    /**
     * Swaps in the theme's bold font and repaints with the stored user and radius, using
     * settings.colors, which also needs at least 16 entries.
     */
    public final void applyTheme(TypefaceProvider typeface) {
        Typeface boldFont = typeface.fonts.bold;
        this.initialsView.setTypeface(boldFont);
        this.updateBackground(this.user, this.cornerRadius, typeface.settings.colors);
    }

    public void setInitialsSize(int size) {
        // The size is in sp, so it follows the system font scale.
        this.initialsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)size);
    }
}
