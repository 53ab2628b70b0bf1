/*
 * Serves as a single two-argument function whose behavior is picked by id when it is invoked. Most
 * ids hand their arguments to a fixed composable from the companion object through runComposable.
 * Ids 2, 3, 4, 28 and every id not listed act as steps of coroutine context folds. The remaining
 * ids build an animated content transition or return a list entry's key. Nothing is shared between
 * calls except the state object that id 4 mutates. Each case casts its arguments, so a caller
 * passing the wrong types gets a ClassCastException.
 */
package breathe

import Ao.A_2
import actions.ActionLambdas
import android.webkit.WebView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import beacon.BeaconBenefits
import beacon.BeaconNotificationPrompt
import beacon.BeaconSubscriptionActions
import callbacks.CallbackLambdas
import dashboard.DashboardActions
import dashboard.DashboardSingletons
import design.Palette
import design.PreviewSurface
import draw.DrawLambdas
import app.ui.header.BeaconHeader
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import model.ListEntry
import onboarding.OnboardingBodyText
import theme.colors
import theme.normalizedStyle
import theme.spacing
import theme.typography
import toolbar.ToolbarTitle

/** Two-argument lambdas shared by several screens and coroutine-context folds, picked by [id]. */
class SharedLambdas(
  val id: Int,
) : (Any?, Any?) -> Any? {
  /**
   * The meaning of first and second depends on id. Composable ids expect a Composer and an Int of
   * change flags. Fold ids expect an accumulator and a context element. Any id outside 0 to 28,
   * negatives included, falls to the else branch.
   */
  override fun invoke(
    first: Any?,
    second: Any?,
  ): Any? =
    when (id) {
      // The arguments are passed through unchanged, so the composer and flags come straight from
      // the caller.
      0 -> runComposable(breatheFooterContent, first, second)
      1 -> runComposable(sellaLixTitle, first, second)
      2 -> {
        // Counts thread context elements; a zero count keeps the element itself.
        val element = second as CoroutineContext.Element
        if (element is ThreadContextElement<*>) {
          // An accumulator that is not an Int, such as an element kept by an earlier step, counts
          // as 1. Folding three thread elements from 0 gives the element, then 2, then 3. Elements
          // that are not thread elements pass the accumulator through unchanged.
          val count = first as? Int ?: 1
          if (count == 0) element else count + 1
        } else {
          first
        }
      }
      3 -> {
        // Once a thread element has been found it stays the result, so a fold returns the first
        // thread element met and ignores later ones.
        val found = first as ThreadContextElement<*>?
        val element = second as CoroutineContext.Element
        found ?: element as? ThreadContextElement<*>
      }
      4 -> {
        val state = first as A_2
        val element = second as CoroutineContext.Element
        if (element is ThreadContextElement<*>) {
          // The value returned for state.a is kept so that it can be stored next to the element
          // that produced it.
          val oldState = element.updateThreadContext(state.a)
          val index = state.d
          // The old value and the element are written at the same index before d advances, so b
          // and c stay parallel. Both arrays need a slot at d, or the write throws.
          state.b[index] = oldState
          state.d = 1 + index
          state.c[index] = element
        }
        // The same object is returned so that the next fold step keeps filling it.
        state
      }
      5 -> runComposable(onboardingFirstText, first, second)
      6 -> runComposable(onboardingSecondText, first, second)
      7 -> {
        first as AnimatedContentTransitionScope<*>
        second as Int
        // The casts only check the argument types. The new content fades in on a spring with
        // damping ratio 1 and stiffness 1600, while the old content shrinks to 70 percent.
        ContentTransform(
          fadeIn(spring(dampingRatio = 1f, stiffness = 1600f)),
          scaleOut(targetScale = 0.7f),
        )
      }
      8 -> {
        // The index is cast but not used, and the entry's key alone is the result. Id 21 does the
        // same.
        first as Int
        (second as ListEntry).key
      }
      9 -> runComposable(commentsSheetImage, first, second)
      10 -> runComposable(featuredYearlyPlanOffer, first, second)
      11 -> runComposable(featuredYearlyPlanPrice, first, second)
      12 -> runComposable(notificationHeader, first, second)
      13 -> runComposable(notificationPrompt, first, second)
      14 -> runComposable(signInHeader, first, second)
      15 -> runComposable(subscriptionHeader, first, second)
      16 -> runComposable(subscriptionActionsPreview, first, second)
      17 -> runComposable(welcomeBackHeader, first, second)
      18 -> {
        first as WebView
        second as String
        Unit
      }
      19 -> runComposable(loginTitle, first, second)
      20 -> runComposable(videoPlaceholder, first, second)
      21 -> {
        first as Int
        (second as ListEntry).key
      }
      22 -> runComposable(dashboardTitle, first, second)
      23 -> runComposable(dashboardActionsPreview, first, second)
      24 -> runComposable(dashboardPreview, first, second)
      25 -> runComposable(showDiscussionFooter, first, second)
      26 -> runComposable(issueDiscussionFooter, first, second)
      27 -> runComposable(showDiscussionTitle, first, second)
      28 -> {
        val acc = first as String
        val element = second as CoroutineContext.Element
        // The accumulator is expected to start empty. From an empty string and elements A then B,
        // the steps give "A" and then "A, B".
        if (acc.isEmpty()) element.toString() else "$acc, $element"
      }
      else -> {
        // Adds an element to a context, keeping the continuation interceptor last.
        val acc = first as CoroutineContext
        val element = second as CoroutineContext.Element
        // Any element already held under the same key is dropped first, so the new element
        // replaces it rather than adding a duplicate.
        val removed = acc.minusKey(element.key)
        // If the new element was the only thing left, it becomes the whole result.
        if (removed === EmptyCoroutineContext) {
          element
        } else {
          val interceptor = removed[ContinuationInterceptor]
          if (interceptor == null) {
            // Without an interceptor, the element and the rest of the context go to Lm.b_2 in that
            // order.
            Lm.b_2(element, removed)
          } else {
            // The interceptor is taken out and passed last to the outer call. For a context of a
            // job and a dispatcher plus a new element, left is the job and the result is
            // Lm.b_2(dispatcher, Lm.b_2(element, job)).
            val left = removed.minusKey(ContinuationInterceptor)
            if (left === EmptyCoroutineContext) {
              Lm.b_2(interceptor, element)
            } else {
              Lm.b_2(interceptor, Lm.b_2(element, left))
            }
          }
        }
      }
    }

  /**
   * Each lambda is held once as a property, so every call for a given id reuses the same instance.
   */
  private companion object {
    val breatheFooterContent: @Composable () -> Unit = { BreatheFooterSection(0) }

    val sellaLixTitle: @Composable () -> Unit = { ToolbarTitle(stringResource(2131952921)) }

    val onboardingFirstText: @Composable () -> Unit = { OnboardingBodyText(2131952908) }

    val onboardingSecondText: @Composable () -> Unit = { OnboardingBodyText(2131952910) }

    val commentsSheetImage: @Composable () -> Unit = {
      Image(painterResource(2131231265), contentDescription = null)
    }

    val featuredYearlyPlanOffer: @Composable () -> Unit = {
      Text(stringResource(2131951759, "50%", "9/30"))
    }

    /**
     * The price block is a centered row holding two prices, followed by a list of benefits, with
     * extra-large horizontal padding and large vertical padding.
     */
    val featuredYearlyPlanPrice: @Composable () -> Unit = {
      Column(
        modifier =
          Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing().extraLarge, vertical = spacing().large),
      ) {
        Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
        ) {
          val priceColor = colors().textPrimary
          val slashStyle = normalizedStyle(typography().bodyMedium)
          val slashColor = colors().textSecondary
          // The first price is drawn through DrawLambdas with the secondary text color, while the
          // text itself uses the primary color.
          Text(
            text = "\$79.99",
            modifier =
              Modifier
                .drawWithContent(DrawLambdas(slashColor, 1))
                .testTag("beacon-onboarding-subscription-slash-price-id"),
            color = priceColor,
            textAlign = TextAlign.Center,
            style = slashStyle,
          )
          Spacer(Modifier.width(spacing().extraSmall))
          // The styled span applies only to the appended suffix string. The leading "$39.99" keeps
          // the titleLarge style of the Text.
          val featuredPrice =
            buildAnnotatedString {
              append("\$39.99")
              withStyle(typography().labelSmall.copy(color = colors().textPrimary).toSpanStyle()) {
                append(stringResource(2131951758))
              }
            }
          Text(
            text = featuredPrice,
            modifier = Modifier.testTag("beacon-onboarding-subscription-featured-price-id"),
            textAlign = TextAlign.Center,
            style = typography().titleLarge,
          )
        }
        Spacer(Modifier.height(spacing().small))
        // Four benefit strings are passed along with a test tag pattern containing a %s
        // placeholder.
        BeaconBenefits(
          listOf(
            stringResource(2131951740),
            stringResource(2131951745),
            stringResource(2131951746),
            stringResource(2131951742),
          ),
          "beacon-onboarding-subscription-featured-benefit-id-%s",
          Modifier.fillMaxWidth(),
        )
      }
    }

    val notificationHeader: @Composable () -> Unit = {
      val modifier = Modifier.fillMaxWidth()
      BeaconHeader(
        title = stringResource(2131951771),
        modifier = modifier,
        titleTestTag = "beacon-onboarding-notification-title-id",
        subtitle = stringResource(2131951770),
        subtitleTestTag = "beacon-onboarding-notification-subtitle-id",
      )
    }

    val notificationPrompt: @Composable () -> Unit = { BeaconNotificationPrompt() }

    val signInHeader: @Composable () -> Unit = {
      BeaconHeader(
        title = stringResource(2131951789),
        titleTestTag = "beacon-onboarding-sign-in-title-id",
        subtitle = stringResource(2131951786),
        subtitleTestTag = "beacon-onboarding-sign-in-subtitle-id",
      )
    }

    val subscriptionHeader: @Composable () -> Unit = {
      val title = stringResource(2131951767)
      val subtitle = stringResource(2131951766)
      val top = spacing().large
      val modifier =
        Modifier.padding(
          start = spacing().large,
          top = top,
          end = spacing().large,
          bottom = spacing().medium,
        )
      BeaconHeader(
        title = title,
        modifier =
          modifier.windowInsetsPadding(
            WindowInsets.statusBars.add(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal)),
          ),
        titleTestTag = "beacon-onboarding-subscription-title-id",
        subtitle = subtitle,
        subtitleTestTag = "beacon-onboarding-subscription-subtitle-id",
      )
    }

    /**
     * Four separate remembered instances keep each callback stable across recompositions, even
     * though all four are built the same way.
     */
    val subscriptionActionsPreview: @Composable () -> Unit = {
      val onFirst = remember { ActionLambdas(14) }
      val onSecond = remember { ActionLambdas(14) }
      val onThird = remember { ActionLambdas(14) }
      val onFourth = remember { ActionLambdas(14) }
      BeaconSubscriptionActions(onFirst, onSecond, onThird, onFourth, null)
    }

    val welcomeBackHeader: @Composable () -> Unit = {
      BeaconHeader(
        title = stringResource(2131951806),
        titleTestTag = "beacon-onboarding-welcome-back-title-id",
        subtitle = stringResource(2131951805),
        subtitleTestTag = "beacon-onboarding-welcome-back-subtitle-id",
      )
    }

    val loginTitle: @Composable () -> Unit = { ToolbarTitle("Login") }

    /**
     * The aspect ratio is 16 to 9, so a width of 360 gives a height of 202.5.
     */
    val videoPlaceholder: @Composable () -> Unit = {
      Box(
        Modifier
          .fillMaxWidth()
          .aspectRatio(1.7777778f)
          .background(Palette.placeholder),
      )
    }

    val dashboardTitle: @Composable () -> Unit = { ToolbarTitle(stringResource(2131953102)) }

    val dashboardActionsPreview: @Composable () -> Unit = {
      Box(contentAlignment = Alignment.Center) {
        // The three callbacks are remembered so recomposition does not create new instances and
        // pass them down.
        val onFirst = remember { CallbackLambdas(24) }
        val onSecond = remember { CallbackLambdas(24) }
        val onThird = remember { CallbackLambdas(24) }
        DashboardActions(null, onFirst, onSecond, onThird)
      }
    }

    /**
     * The dashboard preview is drawn on a transparent background, and its content comes from
     * DashboardSingletons.
     */
    val dashboardPreview: @Composable () -> Unit = {
      PreviewSurface(null, Color.Transparent, DashboardSingletons.actionsContent)
    }

    val showDiscussionFooter: @Composable () -> Unit = {
      Text(
        text = stringResource(2131951992),
        modifier = Modifier.testTag("discussion-topic-show-footer-id"),
      )
    }

    /**
     * This footer uses the same string as the show footer and differs only in its test tag.
     */
    val issueDiscussionFooter: @Composable () -> Unit = {
      Text(
        text = stringResource(2131951992),
        modifier = Modifier.testTag("discussion-topic-issue-footer-id"),
      )
    }

    /**
     * The title wraps onto at most two lines, and any further text is cut off with an ellipsis.
     */
    val showDiscussionTitle: @Composable () -> Unit = {
      Text(
        text = "The Rachel Maddow Show",
        modifier = Modifier.testTag("discussion-topic-show-title-id"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
    }

    // A composable lambda is compiled to a function of the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    fun runComposable(
      content: @Composable () -> Unit,
      composer: Any?,
      changed: Any?,
    ): Unit = (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
  }
}
