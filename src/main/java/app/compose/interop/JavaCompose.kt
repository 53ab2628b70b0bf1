@file:JvmName("JavaCompose")

package app.compose.interop

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Compose functions that take or return Dp, Color or TextUnit have JVM names that Java can't call
// (they contain '-'). The app's Java code calls them through these, under the names it was
// written with; each one hands its arguments to the Compose function unchanged.

@JvmName("RoundedCornerShape_0680j_4")
fun roundedCornerShape(size: Dp): RoundedCornerShape = RoundedCornerShape(size)

/** TextStyle's constructor with defaults, for the arguments the Java code sets. */
@JvmName("textStyle")
fun textStyle(
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    lineHeight: TextUnit,
    platformStyle: PlatformTextStyle?
): TextStyle = TextStyle(
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    lineHeight = lineHeight,
    platformStyle = platformStyle
)

@JvmName("dpToString")
fun dpToString(value: Dp): String = value.toString()

@JvmName("colorToString")
fun colorToString(value: Color): String = value.toString()

/** The Color object of a packed colour, where Java code needs it as an Object. */
@JvmName("boxColor")
fun boxColor(value: Color): Any = value

@get:JvmName("getUnspecified_D9Ej5fM")
val dpUnspecified: Dp get() = Dp.Unspecified

@get:JvmName("getSquare_KaPHkGw")
val strokeCapSquare: StrokeCap get() = StrokeCap.Square

@JvmName("size_3ABfNKs")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

@Composable
@JvmName("CircularProgressIndicator_LxG7B9w")
fun circularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    trackColor: Color = ProgressIndicatorDefaults.circularIndeterminateTrackColor,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
) = CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)
