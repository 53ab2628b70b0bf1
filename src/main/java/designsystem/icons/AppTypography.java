/*
 * Builds eight bold headline text styles once, when the class loads, and exposes named aliases for
 * six of them plus a body style. The static block pairs each FontSizes size with a fixed sp line
 * height on the shared primary font family and passes both to JavaCompose.textStyle. The aliases
 * declared after the block read the finished styles.
 */
package designsystem.icons;

import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.compose.interop.JavaCompose;

public abstract class AppTypography {
    public static final TextStyle headline1;
    public static final TextStyle headline2;
    public static final TextStyle headline3;
    public static final TextStyle headline4;
    public static final TextStyle headline5;
    public static final TextStyle headline6;
    public static final TextStyle headline7;
    public static final TextStyle headline8;

    static {
        // Bold styles: font size from FontSizes, line height in sp, font padding included
        FontFamily fontFamily = FontsKt.getPrimaryFontFamily();
        FontWeight.Companion companion = FontWeight.Companion;
        FontWeight bold1 = companion.getBold();
        long fontSize1 = FontSizes.getHeadline1();
        // Line heights are fixed sp values that do not derive from the FontSizes values, falling
        // from 38.4 sp for headline1 to 17.5 sp for headline8, so changing a font size leaves its
        // line height as it is.
        long lineHeight1 = TextUnitKt.getSp(38.4d);
        PlatformTextStyle platformStyle1 = new PlatformTextStyle(true);
        // textStyle takes size, weight, family, line height and platform style in that order. Size
        // and line height are both long, so swapping them would still compile.
        headline1 = JavaCompose.textStyle(fontSize1, bold1, fontFamily, lineHeight1, platformStyle1);
        FontWeight bold2 = companion.getBold();
        long fontSize2 = FontSizes.getHeadline2();
        long lineHeight2 = TextUnitKt.getSp(32.5d);
        PlatformTextStyle platformStyle2 = new PlatformTextStyle(true);
        headline2 = JavaCompose.textStyle(fontSize2, bold2, fontFamily, lineHeight2, platformStyle2);
        FontWeight bold3 = companion.getBold();
        long fontSize3 = FontSizes.getHeadline3();
        long lineHeight3 = TextUnitKt.getSp(27.5d);
        PlatformTextStyle platformStyle3 = new PlatformTextStyle(true);
        headline3 = JavaCompose.textStyle(fontSize3, bold3, fontFamily, lineHeight3, platformStyle3);
        FontWeight bold4 = companion.getBold();
        long fontSize4 = FontSizes.getHeadline4();
        // The int 25 goes through the int overload of getSp and still yields sp units.
        long lineHeight4 = TextUnitKt.getSp(25);
        PlatformTextStyle platformStyle4 = new PlatformTextStyle(true);
        headline4 = JavaCompose.textStyle(fontSize4, bold4, fontFamily, lineHeight4, platformStyle4);
        FontWeight bold5 = companion.getBold();
        long fontSize5 = FontSizes.getHeadline5();
        long lineHeight5 = TextUnitKt.getSp(22.5d);
        PlatformTextStyle platformStyle5 = new PlatformTextStyle(true);
        headline5 = JavaCompose.textStyle(fontSize5, bold5, fontFamily, lineHeight5, platformStyle5);
        FontWeight bold6 = companion.getBold();
        long fontSize6 = FontSizes.getHeadline6();
        long lineHeight6 = TextUnitKt.getSp(20);
        PlatformTextStyle platformStyle6 = new PlatformTextStyle(true);
        headline6 = JavaCompose.textStyle(fontSize6, bold6, fontFamily, lineHeight6, platformStyle6);
        FontWeight bold7 = companion.getBold();
        long fontSize7 = FontSizes.getHeadline7();
        long lineHeight7 = TextUnitKt.getSp(18.75d);
        PlatformTextStyle platformStyle7 = new PlatformTextStyle(true);
        headline7 = JavaCompose.textStyle(fontSize7, bold7, fontFamily, lineHeight7, platformStyle7);
        FontWeight bold8 = companion.getBold();
        long fontSize8 = FontSizes.getHeadline8();
        long lineHeight8 = TextUnitKt.getSp(17.5d);
        PlatformTextStyle platformStyle8 = new PlatformTextStyle(true);
        headline8 = JavaCompose.textStyle(fontSize8, bold8, fontFamily, lineHeight8, platformStyle8);
    }
    // The named styles that screens read, each one of the headlines above or the body style.
    public static final TextStyle headlineLarge = headline1;
    public static final TextStyle headlineMedium = headline2;
    public static final TextStyle headlineSmall = headline3;
    public static final TextStyle titleLarge = headline4;
    public static final TextStyle title = headline5;
    public static final TextStyle headline = headline6;
    public static final TextStyle body = BodyTextStyles.medium;
}
