/*
 * Value type for a card's look: three colors kept as packed long values and a flag for the lock
 * icon. Its equality, hash and string form go through the Color helpers rather than the raw longs.
 */
package app.pelderio.data;

import androidx.compose.animation.c_2;
import androidx.compose.ui.graphics.Color;

import app.dispatch.ComposeNodeHelper;

import app.strings.StringConcat;

public final class PeldeRioStyleConfig {
    public final long containerColor;
    public final long labelBackgroundColor;
    public final long labelTextColor;
    public final boolean showLockIcon;

    public PeldeRioStyleConfig(long j, long j2, long j3, boolean z) {
        this.containerColor = j;
        this.labelBackgroundColor = j2;
        this.labelTextColor = j3;
        this.showLockIcon = z;
    }

    /**
     * The same reference returns true at once. Otherwise the other object must be a
     * PeldeRioStyleConfig whose three colors match under Color.equals_impl0 and whose flag
     * matches, and anything else, including null, returns false.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PeldeRioStyleConfig) {
                PeldeRioStyleConfig peldeRioStyleConfig = (PeldeRioStyleConfig) obj;
                if (Color.equals_impl0(this.containerColor, peldeRioStyleConfig.containerColor) && Color.equals_impl0(this.labelBackgroundColor, peldeRioStyleConfig.labelBackgroundColor) && Color.equals_impl0(this.labelTextColor, peldeRioStyleConfig.labelTextColor) && this.showLockIcon == peldeRioStyleConfig.showLockIcon) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Starts from the container color's hash times 31 and folds in the other two colors with
     * c_2.d. It adds the flag's hash with no final multiply, so configs differing only in
     * showLockIcon differ by 1231 against 1237, a gap of 6.
     */
    public final int hashCode() {
        int hash = c_2.d(c_2.d(Color.hashCode_impl(this.containerColor) * 31, 31, this.labelBackgroundColor), 31, this.labelTextColor);
        return Boolean.hashCode(this.showLockIcon) + hash;
    }

    /**
     * Each color is printed through Color.toString_impl, not as its raw long.
     */
    public final String toString() {
        String containerText = Color.toString_impl(this.containerColor);
        String labelBackgroundText = Color.toString_impl(this.labelBackgroundColor);
        String labelTextText = Color.toString_impl(this.labelTextColor);
        return ComposeNodeHelper.appendBoolean(StringConcat.builderOf("PeldeRioStyleConfig(containerColor=", containerText, ", labelBackgroundColor=", labelBackgroundText, ", labelTextColor=").append(labelTextText).append(", showLockIcon="), this.showLockIcon, ")");
    }
}
