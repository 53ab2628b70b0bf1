/*
 * Holds four border widths as a value type, compared and hashed field by field; toString renders
 * each width as its float text followed by a .dp suffix.
 */
package app.designsystem.theme;

public final class BorderWidth {
   public final float none;
   public final float thin;
   public final float thick;
   public final float thickest;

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
         // Float.compare treats NaN as equal to itself and keeps 0.0 and -0.0 apart, which matches
         // Float.hashCode.
         if(Float.compare(this.none, otherNone) != 0) {
            return false;
         } else if(Float.compare(this.thin, that.thin) != 0) {
            return false;
         } else if(Float.compare(this.thick, that.thick) != 0) {
            return false;
         } else {
            return Float.compare(this.thickest, that.thickest) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds as ((none*31 + thin)*31 + thick)*31 + thickest in int arithmetic, which may wrap on
      // overflow.
      int result = Float.hashCode(this.none) * 31;
      result = (Float.hashCode(this.thin) + result) * 31;
      result = (Float.hashCode(this.thick) + result) * 31;
      return Float.hashCode(this.thickest) + result;
   }

   @Override
   public final String toString() {
      // Appends the suffix to the float text, so 1.0F becomes "1.0.dp" and 0.5F becomes "0.5.dp".
      String noneText = this.none + ".dp";
      String thinText = this.thin + ".dp";
      String thickText = this.thick + ".dp";
      String thickestText = this.thickest + ".dp";
      return "BorderWidth(none=" + noneText + ", thin=" + thinText + ", thick=" + thickText + ", thickest=" + thickestText + ")";
   }
}
