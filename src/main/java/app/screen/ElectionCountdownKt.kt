/*
 * Renders a tappable countdown card toward a target instant given as a string.
 * ElectionCountdownComponent parses the target, rewrites a remembered "now" on each ticker tick,
 * and derives a CountdownRemaining from the difference. CountdownOrExpired then shows either the
 * ended text or a two-unit countdown, whose values, separator and labels are placed by a
 * ConstraintLayout. The flag image is shown only when the window is expanded. When the date string
 * cannot be parsed, no countdown is drawn and the tick loop is not started.
 */
package app.screen

import adaptive.rememberWindowInfo
import animation.transitions.formatUnitLabel
import countdown.CountdownParts
import countdown.CountdownRemaining
import countdown.CountdownUnit
import designsystem.icons.AppColors
import designsystem.icons.FontSizes
import designsystem.icons.Spacing
import designsystem.icons.countdownDisplay
import designsystem.icons.headlineStyle
import ticker.CountdownTicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import kotlinx.coroutines.isActive

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@Composable
fun CountdownColon(modifier: Modifier) {
    Text(
        text = stringResource(2131951887),
        modifier = modifier
            .padding(horizontal = Spacing.small)
            .offset(y = (-4).dp),
        color = AppColors.textColor,
        style = MaterialTheme.typography.countdownDisplay,
    )
}

@Composable
fun CountdownContent(modifier: Modifier = Modifier, expireAfter: String, remaining: CountdownRemaining) {
    // Days are folded into hours, so 2 days and 5 hours show as 53 hours rather than as a separate
    // days value.
    val hours = remaining.days * 24 + remaining.hours
    val minutes = remaining.minutes
    // Under an hour left the countdown shows minutes and seconds instead of hours and minutes
    val parts = if (60 * hours + minutes < 60L) {
        CountdownParts(minutes, remaining.seconds, CountdownUnit.MINUTES, CountdownUnit.SECONDS)
    } else {
        CountdownParts(hours, minutes, CountdownUnit.HOURS, CountdownUnit.MINUTES)
    }
    val firstValue = parts.firstValue
    val secondValue = parts.secondValue
    // Values are left-padded to two digits, so 7 becomes "07"; 120 hours stays "120" because
    // padStart never truncates. Labels come from formatUnitLabel with both the unit and the value.
    val time = CountdownDisplay(
        firstValue.toString().padStart(2, '0'),
        secondValue.toString().padStart(2, '0'),
        formatUnitLabel(parts.firstLabel, firstValue),
        formatUnitLabel(parts.secondLabel, secondValue),
    )
    Column(
        modifier = modifier.padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = expireAfter.uppercase(),
            color = AppColors.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineStyle.copy(
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.03.sp,
            ),
        )
        Spacer(Modifier.height(Spacing.xxSmall))
        // The separator is centered on the parent and each value is anchored to one of its sides.
        // This keeps the separator centered whatever the digit widths are, and each label is
        // centered under its own value.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (firstValueRef, colonRef, secondValueRef, firstLabelRef, secondLabelRef) = createRefs()
            CountdownColon(
                Modifier.constrainAs(colonRef) {
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                },
            )
            CountdownValueText(
                time.firstValue,
                Modifier.constrainAs(firstValueRef) {
                    top.linkTo(parent.top)
                    end.linkTo(colonRef.start)
                },
            )
            CountdownValueText(
                time.secondValue,
                Modifier.constrainAs(secondValueRef) {
                    top.linkTo(parent.top)
                    start.linkTo(colonRef.end)
                },
            )
            CountdownLabelText(
                time.firstLabel,
                Modifier.constrainAs(firstLabelRef) {
                    top.linkTo(firstValueRef.bottom)
                    centerHorizontallyTo(firstValueRef)
                },
            )
            CountdownLabelText(
                time.secondLabel,
                Modifier.constrainAs(secondLabelRef) {
                    top.linkTo(secondValueRef.bottom)
                    centerHorizontallyTo(secondValueRef)
                },
            )
        }
    }
}

@Composable
fun CountdownFlag(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(2131231014),
        contentDescription = null,
        modifier = modifier.fillMaxHeight(),
        contentScale = ContentScale.FillHeight,
    )
}

@Composable
fun CountdownLabelText(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier.width(60.dp),
        color = AppColors.textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall.copy(
            fontSize = FontSizes.small,
            fontWeight = FontWeight.Medium,
        ),
    )
}

@Composable
fun CountdownOrExpired(remaining: CountdownRemaining, expireAfter: String, expireAfterShort: String) {
    // The arguments cross over here. The expired branch shows expireAfter, which the caller fills
    // with countdownEndedText. The running branch shows expireAfterShort, which the caller fills
    // with title.
    if (remaining.isExpired) {
        ExpiredContent(text = expireAfter)
    } else {
        CountdownContent(expireAfter = expireAfterShort, remaining = remaining)
    }
}

@Composable
fun CountdownValueText(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.textColor,
        style = MaterialTheme.typography.countdownDisplay,
    )
}

@OptIn(ExperimentalTime::class)
@Composable
fun ElectionCountdownComponent(
    title: String,
    countdownDateTime: String,
    countdownEndedText: String,
    onClick: () -> Unit,
    modifier: Modifier,
    ticker: CountdownTicker,
) {
    val isCompact = !rememberWindowInfo().isExpanded
    // An unparsable date leaves the target empty
    val target = remember(countdownDateTime) {
        runCatching { Instant.parse(countdownDateTime) }.getOrNull()
    }
    // Keyed on target, so a new target starts from the current time instead of a stale instant.
    val currentCountdown = remember(target) { mutableStateOf(Clock.System.now()) }
    // derivedStateOf reads currentCountdown, so it recomputes only when a tick writes a new
    // instant, and it yields null when target is null. toComponents drops the nanosecond part:
    // 90.7 seconds left shows as 1 minute 30 seconds. A zero or negative difference gives the
    // expired result with all fields at zero.
    val countdownState = remember(target) {
        derivedStateOf {
            target?.let {
                val left = it - currentCountdown.value
                if (left.isPositive()) {
                    left.toComponents { days, hours, minutes, seconds, _ ->
                        CountdownRemaining(days, hours.toLong(), minutes.toLong(), seconds.toLong(), false)
                    }
                } else {
                    CountdownRemaining(0L, 0L, 0L, 0L, true)
                }
            }
        }
    }
    // Restarts whenever target or ticker changes. The loop ends when the effect is cancelled,
    // through isActive or the suspending awaitTick. Until the first tick arrives, the instant
    // captured at remember time is used.
    LaunchedEffect(target, ticker) {
        if (target == null) return@LaunchedEffect
        while (isActive) {
            ticker.awaitTick()
            currentCountdown.value = Clock.System.now()
        }
    }
    Column(modifier = modifier) {
        Surface(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!isCompact) {
                    CountdownFlag()
                }
                // A null state, from an unparsable date, leaves the Row holding only the flag on
                // expanded windows and nothing on compact ones.
                countdownState.value?.let {
                    CountdownOrExpired(it, countdownEndedText, title)
                }
            }
        }
    }
}

@Composable
fun ExpiredContent(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text.uppercase(),
        modifier = modifier
            .width(160.dp)
            .padding(vertical = 20.dp),
        color = AppColors.textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.titleSmall.copy(
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.05.sp,
            lineHeight = 27.5.sp,
        ),
    )
}
