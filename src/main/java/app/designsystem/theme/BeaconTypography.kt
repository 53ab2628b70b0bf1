/*
 * Bundles a fixed set of Compose TextStyle values for the design system, grouped by role (display,
 * heading, body, label), then by size, then by weight and family variant. Every style is passed
 * once at construction and then read directly by property; a second layer of getter-only aliases
 * returns one of those stored styles under the names components use. Equality, hashing and the
 * string form are written by hand over the stored constructor styles, so two separately built
 * instances holding equal styles compare equal and hash alike, while the aliases take no part. A
 * style added to the constructor must also be added to equals, hashCode and toString, or those
 * three will ignore it. A type alias at the end gives the same class a second name.
 */
package app.designsystem.theme

import androidx.compose.ui.text.TextStyle

/**
 * Holds 129 stored styles: 12 display variants for each of five sizes, 6 heading variants for each
 * of six sizes, 6 body variants for each of four sizes, and 3 label weights for each of three
 * sizes. Every parameter is a read-only val with no default, so a caller must supply all of them,
 * and an instance never changes afterwards. Nothing checks the styles against one another, so two
 * parameters may hold the same TextStyle. This is a plain final class rather than a data class, so
 * it has no copy function; changing one style means building a new instance with every value
 * passed again.
 */
class BeaconTypography(
    val display2xlLight: TextStyle,
    val display2xlLightCondensed: TextStyle,
    val display2xlRegularSansSerif: TextStyle,
    val display2xlRegularBrand: TextStyle,
    val display2xlBook: TextStyle,
    val display2xlBookCondensed: TextStyle,
    val display2xlMediumSansSerif: TextStyle,
    val display2xlBold: TextStyle,
    val display2xlBoldCondensed: TextStyle,
    val display2xlBoldSansSerif: TextStyle,
    val display2xlUltra: TextStyle,
    val display2xlUltraCondensed: TextStyle,
    val displayXlLight: TextStyle,
    val displayXlLightCondensed: TextStyle,
    val displayXlRegularSansSerif: TextStyle,
    val displayXlRegularBrand: TextStyle,
    val displayXlBook: TextStyle,
    val displayXlBookCondensed: TextStyle,
    val displayXlMediumSansSerif: TextStyle,
    val displayXlBold: TextStyle,
    val displayXlBoldCondensed: TextStyle,
    val displayXlBoldSansSerif: TextStyle,
    val displayXlUltra: TextStyle,
    val displayXlUltraCondensed: TextStyle,
    val displayLgLight: TextStyle,
    val displayLgLightCondensed: TextStyle,
    val displayLgRegularSansSerif: TextStyle,
    val displayLgRegularBrand: TextStyle,
    val displayLgBook: TextStyle,
    val displayLgBookCondensed: TextStyle,
    val displayLgMediumSansSerif: TextStyle,
    val displayLgBold: TextStyle,
    val displayLgBoldCondensed: TextStyle,
    val displayLgBoldSansSerif: TextStyle,
    val displayLgUltra: TextStyle,
    val displayLgUltraCondensed: TextStyle,
    val displayMdLight: TextStyle,
    val displayMdLightCondensed: TextStyle,
    val displayMdRegularSansSerif: TextStyle,
    val displayMdRegularBrand: TextStyle,
    val displayMdBook: TextStyle,
    val displayMdBookCondensed: TextStyle,
    val displayMdMediumSansSerif: TextStyle,
    val displayMdBold: TextStyle,
    val displayMdBoldCondensed: TextStyle,
    val displayMdBoldSansSerif: TextStyle,
    val displayMdUltra: TextStyle,
    val displayMdUltraCondensed: TextStyle,
    val displaySmLight: TextStyle,
    val displaySmLightCondensed: TextStyle,
    val displaySmRegularSansSerif: TextStyle,
    val displaySmRegularBrand: TextStyle,
    val displaySmBook: TextStyle,
    val displaySmBookCondensed: TextStyle,
    val displaySmMediumSansSerif: TextStyle,
    val displaySmBold: TextStyle,
    val displaySmBoldCondensed: TextStyle,
    val displaySmBoldSansSerif: TextStyle,
    val displaySmUltra: TextStyle,
    val displaySmUltraCondensed: TextStyle,
    val headingXlLight: TextStyle,
    val headingXlRegularSansSerif: TextStyle,
    val headingXlBook: TextStyle,
    val headingXlMediumSansSerif: TextStyle,
    val headingXlBold: TextStyle,
    val headingXlBoldSansSerif: TextStyle,
    val headingLgLight: TextStyle,
    val headingLgRegularSansSerif: TextStyle,
    val headingLgBook: TextStyle,
    val headingLgMediumSansSerif: TextStyle,
    val headingLgBold: TextStyle,
    val headingLgBoldSansSerif: TextStyle,
    val headingMdLight: TextStyle,
    val headingMdRegularSansSerif: TextStyle,
    val headingMdBook: TextStyle,
    val headingMdMediumSansSerif: TextStyle,
    val headingMdBold: TextStyle,
    val headingMdBoldSansSerif: TextStyle,
    val headingSmLight: TextStyle,
    val headingSmRegularSansSerif: TextStyle,
    val headingSmBook: TextStyle,
    val headingSmMediumSansSerif: TextStyle,
    val headingSmBold: TextStyle,
    val headingSmBoldSansSerif: TextStyle,
    val headingXsLight: TextStyle,
    val headingXsRegularSansSerif: TextStyle,
    val headingXsBook: TextStyle,
    val headingXsMediumSansSerif: TextStyle,
    val headingXsBold: TextStyle,
    val headingXsBoldSansSerif: TextStyle,
    val headingXxsLight: TextStyle,
    val headingXxsRegularSansSerif: TextStyle,
    val headingXxsBook: TextStyle,
    val headingXxsMediumSansSerif: TextStyle,
    val headingXxsBold: TextStyle,
    val headingXxsBoldSansSerif: TextStyle,
    val bodyLgLight: TextStyle,
    val bodyLgRegularSansSerif: TextStyle,
    val bodyLgBook: TextStyle,
    val bodyLgMediumSansSerif: TextStyle,
    val bodyLgBold: TextStyle,
    val bodyLgBoldSansSerif: TextStyle,
    val bodyMdLight: TextStyle,
    val bodyMdRegularSansSerif: TextStyle,
    val bodyMdBook: TextStyle,
    val bodyMdMediumSansSerif: TextStyle,
    val bodyMdBold: TextStyle,
    val bodyMdBoldSansSerif: TextStyle,
    val bodySmLight: TextStyle,
    val bodySmRegularSansSerif: TextStyle,
    val bodySmBook: TextStyle,
    val bodySmMediumSansSerif: TextStyle,
    val bodySmBold: TextStyle,
    val bodySmBoldSansSerif: TextStyle,
    val bodyXsLight: TextStyle,
    val bodyXsRegularSansSerif: TextStyle,
    val bodyXsBook: TextStyle,
    val bodyXsMediumSansSerif: TextStyle,
    val bodyXsBold: TextStyle,
    val bodyXsBoldSansSerif: TextStyle,
    val labelLgRegular: TextStyle,
    val labelLgMedium: TextStyle,
    val labelLgBold: TextStyle,
    val labelMdRegular: TextStyle,
    val labelMdMedium: TextStyle,
    val labelMdBold: TextStyle,
    val labelSmRegular: TextStyle,
    val labelSmMedium: TextStyle,
    val labelSmBold: TextStyle
) {
    // The styles that components read by their own names, each one of the styles above
    val body: TextStyle get() = bodyMdRegularSansSerif
    // Each alias is a getter with no backing field, so it adds nothing to the object's size and
    // always returns the stored style it names; within one instance it can never drift from that
    // style. body, bodyText, BodyMedium, p1 and bodyStyle all return bodyMdRegularSansSerif, so a
    // change to that one constructor argument changes all five at once.
    val bodyText: TextStyle get() = bodyMdRegularSansSerif
    val BodyMedium: TextStyle get() = bodyMdRegularSansSerif
    val p1: TextStyle get() = bodyMdRegularSansSerif
    // bodySmall, subtitleStyle and playlistSubtitle share bodySmRegularSansSerif, one body size
    // group below what body returns.
    val bodySmall: TextStyle get() = bodySmRegularSansSerif
    val subtitleStyle: TextStyle get() = bodySmRegularSansSerif
    val playlistSubtitle: TextStyle get() = bodySmRegularSansSerif
    // caption and speakerRole share bodyXsRegularSansSerif, which is in the smallest body size
    // group this class stores.
    val caption: TextStyle get() = bodyXsRegularSansSerif
    val speakerRole: TextStyle get() = bodyXsRegularSansSerif
    // speakerName sits in the same size group as bodySmall but reads the bold sans-serif variant,
    // so it differs from subtitleStyle only in that variant.
    val speakerName: TextStyle get() = bodySmBoldSansSerif
    // playlistTitle is in the same size group as body, with the bold sans-serif variant in place
    // of the regular one.
    val playlistTitle: TextStyle get() = bodyMdBoldSansSerif
    // link, bp_content_bodysmall_medium_sansserif and labelLink all return bodySmMediumSansSerif.
    // labelLink therefore reads a body style, not any of the stored label styles.
    val link: TextStyle get() = bodySmMediumSansSerif
    val bp_content_bodysmall_medium_sansserif: TextStyle get() = bodySmMediumSansSerif
    // sectionHeader, sectionTitle and title all return headingSmBoldSansSerif, so these three
    // always render alike.
    val sectionHeader: TextStyle get() = headingSmBoldSansSerif
    val sectionTitle: TextStyle get() = headingSmBoldSansSerif
    // sectionHeading reads headingSmBold rather than headingSmBoldSansSerif. It can therefore
    // render differently from sectionHeader and sectionTitle whenever the constructor call gives
    // those two parameters different styles, even though all three sit in the small heading size
    // group.
    val sectionHeading: TextStyle get() = headingSmBold
    // titleStyle and titleLarge both read headingMdBoldSansSerif, one heading size group above
    // what title returns.
    val titleStyle: TextStyle get() = headingMdBoldSansSerif
    // titleMedium reads headingSmMediumSansSerif. It shares a size group with title and differs
    // from it only in the variant.
    val titleMedium: TextStyle get() = headingSmMediumSansSerif
    val titleLarge: TextStyle get() = headingMdBoldSansSerif
    val title: TextStyle get() = headingSmBoldSansSerif
    // subheading reads headingXsMediumSansSerif, two heading size groups below the styles that
    // titleStyle and titleLarge return.
    val subheading: TextStyle get() = headingXsMediumSansSerif
    // headline and headlineStyle both return headingLgBold, the plain bold variant of the large
    // heading group, not its sans-serif bold.
    val headline: TextStyle get() = headingLgBold
    val headlineStyle: TextStyle get() = headingLgBold
    // bodyStyle is another name for bodyMdRegularSansSerif, like body. Because each getter stands
    // on its own, its place among the heading aliases has no effect.
    val bodyStyle: TextStyle get() = bodyMdRegularSansSerif
    // h1 reads headingXlBold, the largest heading size group. No alias reads any display style,
    // any headingXxs style or any bodyLg style; callers reach those only by their stored names.
    val h1: TextStyle get() = headingXlBold
    // headingMdSemiBoldSansSerif returns headingMdMediumSansSerif. No stored style carries a
    // SemiBold name, so this getter is the only place that name resolves to a style.
    val headingMdSemiBoldSansSerif: TextStyle get() = headingMdMediumSansSerif
    // labelSmall and labelLarge read the regular weight of their label size, while itemLabel and
    // labelMedium read the medium weight of the middle size. The label aliases therefore do not
    // all share one weight.
    val labelSmall: TextStyle get() = labelSmRegular
    val labelLarge: TextStyle get() = labelLgRegular
    val itemLabel: TextStyle get() = labelMdMedium
    val labelMedium: TextStyle get() = labelMdMedium
    // labelLink is the third alias for bodySmMediumSansSerif, alongside link and
    // bp_content_bodysmall_medium_sansserif.
    val labelLink: TextStyle get() = bodySmMediumSansSerif

    // Compares two instances over the stored constructor styles only. The aliases are skipped
    // because each one just returns a stored style and so adds nothing to compare. Each comparison
    // uses TextStyle's own equals, so two styles built separately with the same attributes count
    // as equal. Because the class is final, the type check below cannot admit a subclass carrying
    // extra state, which keeps the relation symmetric. Without this override, two separately built
    // instances would compare by identity only.
    override fun equals(other: Any?): Boolean {
        // An instance compared with itself returns true at once, without walking the 129
        // comparisons.
        if (this === other) return true
        // A null or any other type fails the is-check and returns false; after that check, smart
        // casting lets the other object's properties be read without an explicit cast. The &&
        // chain stops at the first mismatch, so a difference in display2xlLight returns false
        // after one comparison. A style left out of this chain would let two instances that differ
        // only in that style compare equal.
        return other is BeaconTypography &&
                display2xlLight == other.display2xlLight &&
                display2xlLightCondensed == other.display2xlLightCondensed &&
                display2xlRegularSansSerif == other.display2xlRegularSansSerif &&
                display2xlRegularBrand == other.display2xlRegularBrand &&
                display2xlBook == other.display2xlBook &&
                display2xlBookCondensed == other.display2xlBookCondensed &&
                display2xlMediumSansSerif == other.display2xlMediumSansSerif &&
                display2xlBold == other.display2xlBold &&
                display2xlBoldCondensed == other.display2xlBoldCondensed &&
                display2xlBoldSansSerif == other.display2xlBoldSansSerif &&
                display2xlUltra == other.display2xlUltra &&
                display2xlUltraCondensed == other.display2xlUltraCondensed &&

                displayXlLight == other.displayXlLight &&
                displayXlLightCondensed == other.displayXlLightCondensed &&
                displayXlRegularSansSerif == other.displayXlRegularSansSerif &&
                displayXlRegularBrand == other.displayXlRegularBrand &&
                displayXlBook == other.displayXlBook &&
                displayXlBookCondensed == other.displayXlBookCondensed &&
                displayXlMediumSansSerif == other.displayXlMediumSansSerif &&
                displayXlBold == other.displayXlBold &&
                displayXlBoldCondensed == other.displayXlBoldCondensed &&
                displayXlBoldSansSerif == other.displayXlBoldSansSerif &&
                displayXlUltra == other.displayXlUltra &&
                displayXlUltraCondensed == other.displayXlUltraCondensed &&

                displayLgLight == other.displayLgLight &&
                displayLgLightCondensed == other.displayLgLightCondensed &&
                displayLgRegularSansSerif == other.displayLgRegularSansSerif &&
                displayLgRegularBrand == other.displayLgRegularBrand &&
                displayLgBook == other.displayLgBook &&
                displayLgBookCondensed == other.displayLgBookCondensed &&
                displayLgMediumSansSerif == other.displayLgMediumSansSerif &&
                displayLgBold == other.displayLgBold &&
                displayLgBoldCondensed == other.displayLgBoldCondensed &&
                displayLgBoldSansSerif == other.displayLgBoldSansSerif &&
                displayLgUltra == other.displayLgUltra &&
                displayLgUltraCondensed == other.displayLgUltraCondensed &&

                displayMdLight == other.displayMdLight &&
                displayMdLightCondensed == other.displayMdLightCondensed &&
                displayMdRegularSansSerif == other.displayMdRegularSansSerif &&
                displayMdRegularBrand == other.displayMdRegularBrand &&
                displayMdBook == other.displayMdBook &&
                displayMdBookCondensed == other.displayMdBookCondensed &&
                displayMdMediumSansSerif == other.displayMdMediumSansSerif &&
                displayMdBold == other.displayMdBold &&
                displayMdBoldCondensed == other.displayMdBoldCondensed &&
                displayMdBoldSansSerif == other.displayMdBoldSansSerif &&
                displayMdUltra == other.displayMdUltra &&
                displayMdUltraCondensed == other.displayMdUltraCondensed &&

                displaySmLight == other.displaySmLight &&
                displaySmLightCondensed == other.displaySmLightCondensed &&
                displaySmRegularSansSerif == other.displaySmRegularSansSerif &&
                displaySmRegularBrand == other.displaySmRegularBrand &&
                displaySmBook == other.displaySmBook &&
                displaySmBookCondensed == other.displaySmBookCondensed &&
                displaySmMediumSansSerif == other.displaySmMediumSansSerif &&
                displaySmBold == other.displaySmBold &&
                displaySmBoldCondensed == other.displaySmBoldCondensed &&
                displaySmBoldSansSerif == other.displaySmBoldSansSerif &&
                displaySmUltra == other.displaySmUltra &&
                displaySmUltraCondensed == other.displaySmUltraCondensed &&

                headingXlLight == other.headingXlLight &&
                headingXlRegularSansSerif == other.headingXlRegularSansSerif &&
                headingXlBook == other.headingXlBook &&
                headingXlMediumSansSerif == other.headingXlMediumSansSerif &&
                headingXlBold == other.headingXlBold &&
                headingXlBoldSansSerif == other.headingXlBoldSansSerif &&

                headingLgLight == other.headingLgLight &&
                headingLgRegularSansSerif == other.headingLgRegularSansSerif &&
                headingLgBook == other.headingLgBook &&
                headingLgMediumSansSerif == other.headingLgMediumSansSerif &&
                headingLgBold == other.headingLgBold &&
                headingLgBoldSansSerif == other.headingLgBoldSansSerif &&

                headingMdLight == other.headingMdLight &&
                headingMdRegularSansSerif == other.headingMdRegularSansSerif &&
                headingMdBook == other.headingMdBook &&
                headingMdMediumSansSerif == other.headingMdMediumSansSerif &&
                headingMdBold == other.headingMdBold &&
                headingMdBoldSansSerif == other.headingMdBoldSansSerif &&

                headingSmLight == other.headingSmLight &&
                headingSmRegularSansSerif == other.headingSmRegularSansSerif &&
                headingSmBook == other.headingSmBook &&
                headingSmMediumSansSerif == other.headingSmMediumSansSerif &&
                headingSmBold == other.headingSmBold &&
                headingSmBoldSansSerif == other.headingSmBoldSansSerif &&

                headingXsLight == other.headingXsLight &&
                headingXsRegularSansSerif == other.headingXsRegularSansSerif &&
                headingXsBook == other.headingXsBook &&
                headingXsMediumSansSerif == other.headingXsMediumSansSerif &&
                headingXsBold == other.headingXsBold &&
                headingXsBoldSansSerif == other.headingXsBoldSansSerif &&

                headingXxsLight == other.headingXxsLight &&
                headingXxsRegularSansSerif == other.headingXxsRegularSansSerif &&
                headingXxsBook == other.headingXxsBook &&
                headingXxsMediumSansSerif == other.headingXxsMediumSansSerif &&
                headingXxsBold == other.headingXxsBold &&
                headingXxsBoldSansSerif == other.headingXxsBoldSansSerif &&

                bodyLgLight == other.bodyLgLight &&
                bodyLgRegularSansSerif == other.bodyLgRegularSansSerif &&
                bodyLgBook == other.bodyLgBook &&
                bodyLgMediumSansSerif == other.bodyLgMediumSansSerif &&
                bodyLgBold == other.bodyLgBold &&
                bodyLgBoldSansSerif == other.bodyLgBoldSansSerif &&

                bodyMdLight == other.bodyMdLight &&
                bodyMdRegularSansSerif == other.bodyMdRegularSansSerif &&
                bodyMdBook == other.bodyMdBook &&
                bodyMdMediumSansSerif == other.bodyMdMediumSansSerif &&
                bodyMdBold == other.bodyMdBold &&
                bodyMdBoldSansSerif == other.bodyMdBoldSansSerif &&

                bodySmLight == other.bodySmLight &&
                bodySmRegularSansSerif == other.bodySmRegularSansSerif &&
                bodySmBook == other.bodySmBook &&
                bodySmMediumSansSerif == other.bodySmMediumSansSerif &&
                bodySmBold == other.bodySmBold &&
                bodySmBoldSansSerif == other.bodySmBoldSansSerif &&

                bodyXsLight == other.bodyXsLight &&
                bodyXsRegularSansSerif == other.bodyXsRegularSansSerif &&
                bodyXsBook == other.bodyXsBook &&
                bodyXsMediumSansSerif == other.bodyXsMediumSansSerif &&
                bodyXsBold == other.bodyXsBold &&
                bodyXsBoldSansSerif == other.bodyXsBoldSansSerif &&

                labelLgRegular == other.labelLgRegular &&
                labelLgMedium == other.labelLgMedium &&
                labelLgBold == other.labelLgBold &&
                labelMdRegular == other.labelMdRegular &&
                labelMdMedium == other.labelMdMedium &&
                labelMdBold == other.labelMdBold &&
                labelSmRegular == other.labelSmRegular &&
                labelSmMedium == other.labelSmMedium &&
                labelSmBold == other.labelSmBold

    }

    // Folds the hash of each stored style into one Int, covering the same styles that equals
    // compares. Equal instances therefore always hash equal, provided TextStyle's hashCode agrees
    // with its equals. The aliases are left out for the same reason as in equals. Kotlin Int
    // multiplication wraps on overflow and never throws, so the large intermediate products here
    // are expected.
    override fun hashCode(): Int {
        // The first style seeds the result directly instead of starting from zero and multiplying.
        var result = display2xlLight.hashCode()
        // Each step multiplies the running value by 31 and adds the next hash, so position
        // matters. With a seed of 2 and a next hash of 5 the result is 31 × 2 + 5 = 67; swapping
        // the two gives 31 × 5 + 2 = 157. Two instances that hold the same styles in swapped
        // parameters therefore usually hash differently, which fits equals, since it also treats
        // them as different.
        result = 31 * result + display2xlLightCondensed.hashCode()
        result = 31 * result + display2xlRegularSansSerif.hashCode()
        result = 31 * result + display2xlRegularBrand.hashCode()
        result = 31 * result + display2xlBook.hashCode()
        result = 31 * result + display2xlBookCondensed.hashCode()
        result = 31 * result + display2xlMediumSansSerif.hashCode()
        result = 31 * result + display2xlBold.hashCode()
        result = 31 * result + display2xlBoldCondensed.hashCode()
        result = 31 * result + display2xlBoldSansSerif.hashCode()
        result = 31 * result + display2xlUltra.hashCode()
        result = 31 * result + display2xlUltraCondensed.hashCode()
        result = 31 * result + displayXlLight.hashCode()
        result = 31 * result + displayXlLightCondensed.hashCode()
        result = 31 * result + displayXlRegularSansSerif.hashCode()
        result = 31 * result + displayXlRegularBrand.hashCode()
        result = 31 * result + displayXlBook.hashCode()
        result = 31 * result + displayXlBookCondensed.hashCode()
        result = 31 * result + displayXlMediumSansSerif.hashCode()
        result = 31 * result + displayXlBold.hashCode()
        result = 31 * result + displayXlBoldCondensed.hashCode()
        result = 31 * result + displayXlBoldSansSerif.hashCode()
        result = 31 * result + displayXlUltra.hashCode()
        result = 31 * result + displayXlUltraCondensed.hashCode()
        result = 31 * result + displayLgLight.hashCode()
        result = 31 * result + displayLgLightCondensed.hashCode()
        result = 31 * result + displayLgRegularSansSerif.hashCode()
        result = 31 * result + displayLgRegularBrand.hashCode()
        result = 31 * result + displayLgBook.hashCode()
        result = 31 * result + displayLgBookCondensed.hashCode()
        result = 31 * result + displayLgMediumSansSerif.hashCode()
        result = 31 * result + displayLgBold.hashCode()
        result = 31 * result + displayLgBoldCondensed.hashCode()
        result = 31 * result + displayLgBoldSansSerif.hashCode()
        result = 31 * result + displayLgUltra.hashCode()
        result = 31 * result + displayLgUltraCondensed.hashCode()
        result = 31 * result + displayMdLight.hashCode()
        result = 31 * result + displayMdLightCondensed.hashCode()
        result = 31 * result + displayMdRegularSansSerif.hashCode()
        result = 31 * result + displayMdRegularBrand.hashCode()
        result = 31 * result + displayMdBook.hashCode()
        result = 31 * result + displayMdBookCondensed.hashCode()
        result = 31 * result + displayMdMediumSansSerif.hashCode()
        result = 31 * result + displayMdBold.hashCode()
        result = 31 * result + displayMdBoldCondensed.hashCode()
        result = 31 * result + displayMdBoldSansSerif.hashCode()
        result = 31 * result + displayMdUltra.hashCode()
        result = 31 * result + displayMdUltraCondensed.hashCode()
        result = 31 * result + displaySmLight.hashCode()
        result = 31 * result + displaySmLightCondensed.hashCode()
        result = 31 * result + displaySmRegularSansSerif.hashCode()
        result = 31 * result + displaySmRegularBrand.hashCode()
        result = 31 * result + displaySmBook.hashCode()
        result = 31 * result + displaySmBookCondensed.hashCode()
        result = 31 * result + displaySmMediumSansSerif.hashCode()
        result = 31 * result + displaySmBold.hashCode()
        result = 31 * result + displaySmBoldCondensed.hashCode()
        result = 31 * result + displaySmBoldSansSerif.hashCode()
        result = 31 * result + displaySmUltra.hashCode()

        // Only the set of styles has to match equals. Reordering these steps would change every
        // hash value, but equal instances would still hash alike.
        result = 31 * result + displaySmUltraCondensed.hashCode()
        result = 31 * result + headingXlLight.hashCode()
        result = 31 * result + headingXlRegularSansSerif.hashCode()
        result = 31 * result + headingXlBook.hashCode()
        result = 31 * result + headingXlMediumSansSerif.hashCode()
        result = 31 * result + headingXlBold.hashCode()
        result = 31 * result + headingXlBoldSansSerif.hashCode()
        result = 31 * result + headingLgLight.hashCode()
        result = 31 * result + headingLgRegularSansSerif.hashCode()
        result = 31 * result + headingLgBook.hashCode()
        result = 31 * result + headingLgMediumSansSerif.hashCode()
        result = 31 * result + headingLgBold.hashCode()
        result = 31 * result + headingLgBoldSansSerif.hashCode()
        result = 31 * result + headingMdLight.hashCode()
        result = 31 * result + headingMdRegularSansSerif.hashCode()
        result = 31 * result + headingMdBook.hashCode()
        result = 31 * result + headingMdMediumSansSerif.hashCode()
        result = 31 * result + headingMdBold.hashCode()
        result = 31 * result + headingMdBoldSansSerif.hashCode()
        result = 31 * result + headingSmLight.hashCode()
        result = 31 * result + headingSmRegularSansSerif.hashCode()
        result = 31 * result + headingSmBook.hashCode()
        result = 31 * result + headingSmMediumSansSerif.hashCode()
        result = 31 * result + headingSmBold.hashCode()
        result = 31 * result + headingSmBoldSansSerif.hashCode()
        result = 31 * result + headingXsLight.hashCode()
        result = 31 * result + headingXsRegularSansSerif.hashCode()
        result = 31 * result + headingXsBook.hashCode()
        result = 31 * result + headingXsMediumSansSerif.hashCode()
        result = 31 * result + headingXsBold.hashCode()
        result = 31 * result + headingXsBoldSansSerif.hashCode()
        result = 31 * result + headingXxsLight.hashCode()
        result = 31 * result + headingXxsRegularSansSerif.hashCode()
        result = 31 * result + headingXxsBook.hashCode()
        result = 31 * result + headingXxsMediumSansSerif.hashCode()
        result = 31 * result + headingXxsBold.hashCode()
        result = 31 * result + headingXxsBoldSansSerif.hashCode()
        result = 31 * result + bodyLgLight.hashCode()
        result = 31 * result + bodyLgRegularSansSerif.hashCode()
        result = 31 * result + bodyLgBook.hashCode()
        result = 31 * result + bodyLgMediumSansSerif.hashCode()
        result = 31 * result + bodyLgBold.hashCode()
        result = 31 * result + bodyLgBoldSansSerif.hashCode()
        result = 31 * result + bodyMdLight.hashCode()
        result = 31 * result + bodyMdRegularSansSerif.hashCode()
        result = 31 * result + bodyMdBook.hashCode()
        result = 31 * result + bodyMdMediumSansSerif.hashCode()
        result = 31 * result + bodyMdBold.hashCode()
        result = 31 * result + bodyMdBoldSansSerif.hashCode()
        result = 31 * result + bodySmLight.hashCode()
        result = 31 * result + bodySmRegularSansSerif.hashCode()
        result = 31 * result + bodySmBook.hashCode()
        result = 31 * result + bodySmMediumSansSerif.hashCode()
        result = 31 * result + bodySmBold.hashCode()
        result = 31 * result + bodySmBoldSansSerif.hashCode()
        result = 31 * result + bodyXsLight.hashCode()
        result = 31 * result + bodyXsRegularSansSerif.hashCode()
        result = 31 * result + bodyXsBook.hashCode()
        result = 31 * result + bodyXsMediumSansSerif.hashCode()
        result = 31 * result + bodyXsBold.hashCode()
        result = 31 * result + bodyXsBoldSansSerif.hashCode()
        // A style left out of this fold would not break the contract, since equal instances would
        // still hash alike. Instances differing only in that style, however, would always collide.
        result = 31 * result + labelLgRegular.hashCode()
        result = 31 * result + labelLgMedium.hashCode()
        result = 31 * result + labelLgBold.hashCode()
        result = 31 * result + labelMdRegular.hashCode()
        result = 31 * result + labelMdMedium.hashCode()
        result = 31 * result + labelMdBold.hashCode()
        result = 31 * result + labelSmRegular.hashCode()
        result = 31 * result + labelSmMedium.hashCode()
        result = 31 * result + labelSmBold.hashCode()

        // The wrapped total is returned as is; any Int, negative values included, is a valid hash.
        return result
    }

    // Builds a readable dump of every stored style as name=value pairs, separated by a comma and a
    // space, with no separator after the last style before the closing parenthesis. Each value
    // comes from TextStyle's own toString, so the result is long, and it is rebuilt by
    // concatenation on every call. The aliases do not appear. The text starts with Typography(
    // rather than the class name, so searching printed output for BeaconTypography will not find
    // it.
    override fun toString() = "Typography(" +
            "display2xlLight=$display2xlLight, " +
            "display2xlLightCondensed=$display2xlLightCondensed, " +
            "display2xlRegularSansSerif=$display2xlRegularSansSerif, " +
            "display2xlRegularBrand=$display2xlRegularBrand, " +
            "display2xlBook=$display2xlBook, " +
            "display2xlBookCondensed=$display2xlBookCondensed, " +
            "display2xlMediumSansSerif=$display2xlMediumSansSerif, " +
            "display2xlBold=$display2xlBold, " +
            "display2xlBoldCondensed=$display2xlBoldCondensed, " +
            "display2xlBoldSansSerif=$display2xlBoldSansSerif, " +
            "display2xlUltra=$display2xlUltra, " +
            "display2xlUltraCondensed=$display2xlUltraCondensed, " +

            "displayXlLight=$displayXlLight, " +
            "displayXlLightCondensed=$displayXlLightCondensed, " +
            "displayXlRegularSansSerif=$displayXlRegularSansSerif, " +
            "displayXlRegularBrand=$displayXlRegularBrand, " +
            "displayXlBook=$displayXlBook, " +
            "displayXlBookCondensed=$displayXlBookCondensed, " +
            "displayXlMediumSansSerif=$displayXlMediumSansSerif, " +
            "displayXlBold=$displayXlBold, " +
            "displayXlBoldCondensed=$displayXlBoldCondensed, " +
            "displayXlBoldSansSerif=$displayXlBoldSansSerif, " +
            "displayXlUltra=$displayXlUltra, " +
            "displayXlUltraCondensed=$displayXlUltraCondensed, " +

            "displayLgLight=$displayLgLight, " +
            "displayLgLightCondensed=$displayLgLightCondensed, " +
            "displayLgRegularSansSerif=$displayLgRegularSansSerif, " +
            "displayLgRegularBrand=$displayLgRegularBrand, " +
            "displayLgBook=$displayLgBook, " +
            "displayLgBookCondensed=$displayLgBookCondensed, " +
            "displayLgMediumSansSerif=$displayLgMediumSansSerif, " +
            "displayLgBold=$displayLgBold, " +
            "displayLgBoldCondensed=$displayLgBoldCondensed, " +
            "displayLgBoldSansSerif=$displayLgBoldSansSerif, " +
            "displayLgUltra=$displayLgUltra, " +
            "displayLgUltraCondensed=$displayLgUltraCondensed, " +

            "displayMdLight=$displayMdLight, " +
            "displayMdLightCondensed=$displayMdLightCondensed, " +
            "displayMdRegularSansSerif=$displayMdRegularSansSerif, " +
            "displayMdRegularBrand=$displayMdRegularBrand, " +
            "displayMdBook=$displayMdBook, " +
            "displayMdBookCondensed=$displayMdBookCondensed, " +
            "displayMdMediumSansSerif=$displayMdMediumSansSerif, " +
            "displayMdBold=$displayMdBold, " +
            "displayMdBoldCondensed=$displayMdBoldCondensed, " +
            "displayMdBoldSansSerif=$displayMdBoldSansSerif, " +
            "displayMdUltra=$displayMdUltra, " +
            "displayMdUltraCondensed=$displayMdUltraCondensed, " +

            "displaySmLight=$displaySmLight, " +
            "displaySmLightCondensed=$displaySmLightCondensed, " +
            "displaySmRegularSansSerif=$displaySmRegularSansSerif, " +
            "displaySmRegularBrand=$displaySmRegularBrand, " +
            "displaySmBook=$displaySmBook, " +
            "displaySmBookCondensed=$displaySmBookCondensed, " +
            "displaySmMediumSansSerif=$displaySmMediumSansSerif, " +
            "displaySmBold=$displaySmBold, " +
            "displaySmBoldCondensed=$displaySmBoldCondensed, " +
            "displaySmBoldSansSerif=$displaySmBoldSansSerif, " +
            "displaySmUltra=$displaySmUltra, " +
            "displaySmUltraCondensed=$displaySmUltraCondensed, " +

            "headingXlLight=$headingXlLight, " +
            "headingXlRegularSansSerif=$headingXlRegularSansSerif, " +
            "headingXlBook=$headingXlBook, " +
            "headingXlMediumSansSerif=$headingXlMediumSansSerif, " +
            "headingXlBold=$headingXlBold, " +
            "headingXlBoldSansSerif=$headingXlBoldSansSerif, " +

            "headingLgLight=$headingLgLight, " +
            "headingLgRegularSansSerif=$headingLgRegularSansSerif, " +
            "headingLgBook=$headingLgBook, " +
            "headingLgMediumSansSerif=$headingLgMediumSansSerif, " +
            "headingLgBold=$headingLgBold, " +
            "headingLgBoldSansSerif=$headingLgBoldSansSerif, " +

            "headingMdLight=$headingMdLight, " +
            "headingMdRegularSansSerif=$headingMdRegularSansSerif, " +
            "headingMdBook=$headingMdBook, " +
            "headingMdMediumSansSerif=$headingMdMediumSansSerif, " +
            "headingMdBold=$headingMdBold, " +
            "headingMdBoldSansSerif=$headingMdBoldSansSerif, " +

            "headingSmLight=$headingSmLight, " +
            "headingSmRegularSansSerif=$headingSmRegularSansSerif, " +
            "headingSmBook=$headingSmBook, " +
            "headingSmMediumSansSerif=$headingSmMediumSansSerif, " +
            "headingSmBold=$headingSmBold, " +
            "headingSmBoldSansSerif=$headingSmBoldSansSerif, " +

            "headingXsLight=$headingXsLight, " +
            "headingXsRegularSansSerif=$headingXsRegularSansSerif, " +
            "headingXsBook=$headingXsBook, " +
            "headingXsMediumSansSerif=$headingXsMediumSansSerif, " +
            "headingXsBold=$headingXsBold, " +
            "headingXsBoldSansSerif=$headingXsBoldSansSerif, " +

            "headingXxsLight=$headingXxsLight, " +
            "headingXxsRegularSansSerif=$headingXxsRegularSansSerif, " +
            "headingXxsBook=$headingXxsBook, " +
            "headingXxsMediumSansSerif=$headingXxsMediumSansSerif, " +
            "headingXxsBold=$headingXxsBold, " +
            "headingXxsBoldSansSerif=$headingXxsBoldSansSerif, " +

            "bodyLgLight=$bodyLgLight, " +
            "bodyLgRegularSansSerif=$bodyLgRegularSansSerif, " +
            "bodyLgBook=$bodyLgBook, " +
            "bodyLgMediumSansSerif=$bodyLgMediumSansSerif, " +
            "bodyLgBold=$bodyLgBold, " +
            "bodyLgBoldSansSerif=$bodyLgBoldSansSerif, " +

            "bodyMdLight=$bodyMdLight, " +
            "bodyMdRegularSansSerif=$bodyMdRegularSansSerif, " +
            "bodyMdBook=$bodyMdBook, " +
            "bodyMdMediumSansSerif=$bodyMdMediumSansSerif, " +
            "bodyMdBold=$bodyMdBold, " +
            "bodyMdBoldSansSerif=$bodyMdBoldSansSerif, " +

            "bodySmLight=$bodySmLight, " +
            "bodySmRegularSansSerif=$bodySmRegularSansSerif, " +
            "bodySmBook=$bodySmBook, " +
            "bodySmMediumSansSerif=$bodySmMediumSansSerif, " +
            "bodySmBold=$bodySmBold, " +
            "bodySmBoldSansSerif=$bodySmBoldSansSerif, " +

            "bodyXsLight=$bodyXsLight, " +
            "bodyXsRegularSansSerif=$bodyXsRegularSansSerif, " +
            "bodyXsBook=$bodyXsBook, " +
            "bodyXsMediumSansSerif=$bodyXsMediumSansSerif, " +
            "bodyXsBold=$bodyXsBold, " +
            "bodyXsBoldSansSerif=$bodyXsBoldSansSerif, " +

            "labelLgRegular=$labelLgRegular, " +
            "labelLgMedium=$labelLgMedium, " +
            "labelLgBold=$labelLgBold, " +
            "labelMdRegular=$labelMdRegular, " +
            "labelMdMedium=$labelMdMedium, " +
            "labelMdBold=$labelMdBold, " +
            "labelSmRegular=$labelSmRegular, " +
            "labelSmMedium=$labelSmMedium, " +
            "labelSmBold=$labelSmBold" +
            ")"
}
/**
 * Gives the class a second name without creating a new type. An AppTypography and a
 * BeaconTypography are interchangeable: they use the same constructor and pass each other's
 * is-checks, and any change to the class applies under both names.
 */
typealias AppTypography = BeaconTypography
