/*
 * Text field that tints its text selection handles, using palette accent 2 at construction and
 * black once a theme is applied. On API 29 (Q) and later the tinted drawables go through the
 * public TextView setters. On older releases they are written by reflection into fields of the
 * TextView editor object, and any failure there is only printed. applyTheme also sets the
 * highlight color and the regular font.
 */
package com.dorvolia.src.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

import comments2.ColorPalette;
import comments2.TypefaceProvider;

public class VFEditText extends AppCompatEditText {

    public VFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorPalette colorPalette = ColorPalette.getInstance();
        setHandleColor(colorPalette.getAccentColor(2));
    }

    /**
     * Each handle gets its own getDrawable call on the same resource. SRC_IN keeps each drawable's
     * alpha shape and fills it with the given color.
     */
    private void setHandleColor(int color) {

        Drawable selectHandle = getContext().getDrawable(2131231659);
        Drawable selectHandleLeft = getContext().getDrawable(2131231659);
        Drawable selectHandleRight = getContext().getDrawable(2131231659);
        selectHandle.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        selectHandleLeft.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        selectHandleRight.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // The early return keeps the reflective path below from also running on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSelectHandle(selectHandle);
            setTextSelectHandleLeft(selectHandleLeft);
            setTextSelectHandleRight(selectHandleRight);
            return;
        }

        // Older versions have no setters for the handles, so the editor's fields are set directly.
        try {

            // getDeclaredField does not search superclasses, so the lookup names TextView.class,
            // where mEditor is declared, rather than this subclass.
            Field mEditorField = TextView.class.getDeclaredField("mEditor");

            mEditorField.setAccessible(true);

            // If mEditor is null, or any field lookup throws NoSuchFieldException, the catch below
            // prints the error and the handles keep their default look.
            Object mEditor = mEditorField.get(this);

            Field mSelectHandleLeftField = mEditor.getClass().getDeclaredField("mSelectHandleLeft");
            Field mSelectHandleRightField = mEditor.getClass().getDeclaredField("mSelectHandleRight");
            Field mSelectHandleCenterField = mEditor.getClass().getDeclaredField("mSelectHandleCenter");


            mSelectHandleLeftField.setAccessible(true);
            mSelectHandleRightField.setAccessible(true);
            mSelectHandleCenterField.setAccessible(true);

            mSelectHandleLeftField.set(mEditor, selectHandle);
            mSelectHandleRightField.set(mEditor, selectHandleRight);
            mSelectHandleCenterField.set(mEditor, selectHandleLeft);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the constructor's accent tint with black. Only style's regular font is read, so a
     * null style throws after both colors are already set.
     */
    public final void applyTheme(TypefaceProvider style) {
        setHighlightColor(Color.BLACK);
        setHandleColor(Color.BLACK);
        setTypeface(style.fonts.regular);
    }
}
