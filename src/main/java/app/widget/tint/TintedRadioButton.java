/*
 * Tints the radio button with a ColorStateList while useMaterialThemeColors is on. The list is
 * built on first use from three integers obtained through e_2 and is cached in tintList. It holds
 * one color for each enabled/checked combination in TINT_STATES. onAttachedToWindow reapplies it
 * when the flag is set but no button tint is present.
 */
package app.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.bumptech.glide.e_2;

public final class TintedRadioButton extends AppCompatRadioButton {
   public boolean useMaterialThemeColors;
   public ColorStateList tintList;
   /**
    * Rows pair index by index with the colors array, and a negative attribute means that state is
    * absent. The four rows cover each enabled/checked combination once, so their order only has to
    * stay aligned with colors.
    */
   public static final int[][] TINT_STATES = new int[][]{
      new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
   };

   private ColorStateList getMaterialThemeColorsTintList() {
      // Built once and reused afterwards; turning the flag off clears the button tint but keeps
      // this cached list.
      if(this.tintList == null) {
         int checkedColor = e_2.h(2130968896, this);
         int uncheckedColor = e_2.h(2130968916, this);
         int baseColor = e_2.h(2130968939, this);
         // Index 0 uses checkedColor for enabled and checked, and index 1 uses uncheckedColor for
         // enabled and unchecked. Indexes 2 and 3, the disabled states, both use uncheckedColor
         // with the 0.38F fraction.
         int[] colors = new int[] {
            e_2.s(1.0F, baseColor, checkedColor),
            e_2.s(0.54F, baseColor, uncheckedColor),
            e_2.s(0.38F, baseColor, uncheckedColor),
            e_2.s(0.38F, baseColor, uncheckedColor)
         };
         this.tintList = new ColorStateList(TINT_STATES, colors);
      }
      return this.tintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Skipped when a button tint is already set, so a tint applied some other way survives
      // attachment.
      if(this.useMaterialThemeColors && this.getButtonTintList() == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if(useMaterialThemeColors) {
         this.setButtonTintList(this.getMaterialThemeColorsTintList());
         return;
      }
      this.setButtonTintList(null);

   }

   public TintedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
