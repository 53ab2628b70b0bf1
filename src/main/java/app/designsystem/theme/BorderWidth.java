package app.designsystem.theme;

import androidx.compose.ui.unit.Dp;

import app.dispatch.ComposeNodeHelper;

/**
 * Each field holds a Dp as its raw float; comparison, hashing and text all go through the Dp
 * helpers.
 */
public final class BorderWidth {
   public final float none;
   public final float thin;
   public final float thick;
   public final float thickest;

   /**
    * Argument order is none, thin, thick, thickest, and callers must keep it.
    */
   public BorderWidth(float none, float thin, float thick, float thickest) {
      this.none = none;
      this.thin = thin;
      this.thick = thick;
      this.thickest = thickest;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof BorderWidth)) {
         return false;
      } else {
         BorderWidth that = (BorderWidth)other;
         float otherNone = that.none;
         if(!Dp.equals_impl0(this.none, otherNone)) {
            return false;
         } else if(!Dp.equals_impl0(this.thin, that.thin)) {
            return false;
         } else if(!Dp.equals_impl0(this.thick, that.thick)) {
            return false;
         } else {
            return Dp.equals_impl0(this.thickest, that.thickest);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Keep the same four fields as equals so that equal widths hash alike.
      int result = Dp.hashCode_impl(this.none) * 31;
      result = androidx.compose.animation.c_2.A(this.thin, result, 31);
      result = androidx.compose.animation.c_2.A(this.thick, result, 31);
      return Dp.hashCode_impl(this.thickest) + result;
   }

   @Override
   public final String toString() {
      String noneText = Dp.toString_impl(this.none);
      String thinText = Dp.toString_impl(this.thin);
      String thickText = Dp.toString_impl(this.thick);
      String thickestText = Dp.toString_impl(this.thickest);
      return ComposeNodeHelper.concatEnd(ComposeNodeHelper.concatStart("BorderWidth(none=", noneText, ", thin=", thinText, ", thick="), thickText, ", thickest=", thickestText, ")");
   }
}
