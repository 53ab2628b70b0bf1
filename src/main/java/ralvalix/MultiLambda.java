/*
 * Calls one of eighteen functions again after recomposition, chosen by kind, with arguments stored
 * at construction. A composable hands updateScope an instance holding its arguments and its
 * caller's $changed, as OssLicensesMenuScreen does with kind 1. On invoke, the instance sets bit 0
 * of the saved flags and passes them through updateChangedFlags. It then calls the function with
 * param1 as the composer. The four argument slots are plain Object fields, and four constructor
 * overloads fill them in different orders. Each kind's casts therefore decide which slot must hold
 * which argument, and a mismatch shows only as a ClassCastException when the restart runs.
 */
package ralvalix;

import Hm.B;

import Wm.m;

import V2.AmaListingItem;

import ama.AmaListingScreenKt;
import ama.AmaViewModel;

import app.badge.ButtonEmphasis;
import app.badge.ThumbnailKt;

import app.billing5.SubscriptionPaywallScreenKt;
import app.billing5.SubscriptionViewModel;

import app.consent.compose.ElectionCalendarComponents;
import app.consent.compose.ElectionCalendarStrategy;
import app.consent.compose.HeroKt;
import app.consent.compose.HeroStrategy;
import app.consent.compose.HeroSubItemComponentKt;
import app.consent.compose.SelriTiaPackageKt;

import app.debug2.ActionDispatcher;

import app.listing.component.ListingHero;
import app.listing3.ListingStrategy;

import app.model.Announcement;
import app.model.ContentType;
import app.model.Hero;
import app.model.HeroSubItem;

import app.navigation4.NavGraphAction;
import app.navigation4.RouteInvoker;
import app.navigation4.SettingsActionInvoker;

import app.navigation5.PrimaryNavKt;
import app.navigation5.PrimaryNavState;

import app.onboarding.NavigationEventHandler;

import app.ui.banner.BreakingNewsBannerKt;

import app.wordpress.model.PostNode;

import details.DetailLinkKt;
import details.DetailRowKt;

import id.AmaListing;

import links.LinkTarget;

import osslicenses.OssLicensesMenuScreenKt;

import ui.accordion.Accordion;

import w2.z;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MultiLambda implements m {
  /**
   * Selects the callee in invoke. Values 0 to 16 each name one function, and any other value falls
   * through to DetailLink.
   */
  public final int kind;
  /**
   * primary, secondary, handler and subject are the four argument slots, and their meaning differs
   * per kind. For example, kind 1 reads subject as the item list and primary as the modifier,
   * while kind 4 reads primary as the hero and subject as the modifier.
   */
  public final Object primary;
  public final Object secondary;
  public final Object handler;
  public final Object subject;
  /**
   * The caller's original change flags. They are never modified, so each restart derives fresh
   * flags from the same value.
   */
  public final int $changed;

  /**
   * Stores the fourth argument, a Modifier, in subject, and the first three in primary, secondary
   * and handler.
   */
  public MultiLambda(Object primary, Object secondary, Object handler, Modifier modifier, int $changed, int kind) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
    this.handler = handler;
    this.subject = modifier;
    this.$changed = $changed;
  }

  /**
   * Puts the first argument in subject. This matches kinds whose callee takes its leading
   * parameter from subject, such as 1, 2 and 3.
   */
  public MultiLambda(Object subject, Object primary, Object secondary, Object handler, int $changed, int kind) {
    this.kind = kind;
    this.subject = subject;
    this.primary = primary;
    this.secondary = secondary;
    this.handler = handler;
    this.$changed = $changed;
  }

  // The boolean only selects this overload; its value is not used.
  public MultiLambda(Object primary, Object secondary, Object subject, Object handler, int $changed, int kind, boolean overloadMarker) {
    // Same order as the first overload except that the third and fourth arguments go to subject
    // and handler, in that order, instead of handler and subject.
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
    this.subject = subject;
    this.handler = handler;
    this.$changed = $changed;
  }

  /**
   * Puts the second argument in subject and types handler as Function1, the type kinds 4, 6, 7 and
   * others cast handler to.
   */
  public MultiLambda(Object primary, Object subject, Object secondary, Function1 handler, int $changed, int kind) {
    this.kind = kind;
    this.primary = primary;
    this.subject = subject;
    this.secondary = secondary;
    this.handler = handler;
    this.$changed = $changed;
  }

  /**
   * param1 must be a Composer and param2 a boxed Integer. param2 is only checked by unboxing or
   * getClass, so a null or non-Integer throws before any call. The flags passed on come from the
   * stored $changed, not from param2.
   */
  @Override
  public final Object invoke(Object param1, Object param2) {
    switch (this.kind) {
      case 0: {
        Composer composer = (Composer) param1;
        ((Integer) param2).intValue();
        // Setting bit 0 makes the callee see a forced run, since the screens here pass $dirty & 1
        // to shouldExecute. For example, a stored $changed of 0 becomes 1 before
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ContentCardsKt.ContentHeader((Modifier) this.subject, (String) this.primary, (String) this.secondary, (String) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 1: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        OssLicensesMenuScreenKt.OssLicensesMenuScreen((List) this.subject, (Modifier.Companion) this.primary, (RouteInvoker) this.secondary, (ActionDispatcher) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 2: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        AmaListingScreenKt.AmaListingItemRow((NavGraphAction) this.subject, (AmaListingItem) this.primary, (Modifier.Companion) this.secondary, (AmaViewModel) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 3: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        AmaListingScreenKt.AmaListingSection((AmaListing) this.subject, (NavGraphAction) this.primary, (AmaListingItem) this.secondary, (Modifier.Companion) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 4: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // Here subject is the second parameter, not the first, so a kind 4 instance needs the
        // modifier in subject and the hero in primary.
        ElectionCalendarComponents.ElectionCalendar((ListingHero) this.primary, (Modifier) this.subject, (Function1) this.secondary, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 5: {
        Composer composer = (Composer) param1;
        ((Integer) param2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // Kind 5 puts subject third and casts handler to Wm.a_2, not Function1.
        ElectionCalendarComponents.ElectionCalendarHeader((String) this.primary, (String) this.secondary, (ElectionCalendarStrategy) this.subject, (Wm.a_2) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 6: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        HeroKt.HeroCard((Hero) this.primary, (HeroStrategy) this.secondary, (Modifier) this.subject, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 7: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        HeroSubItemComponentKt.HeroSubItemComponent((Modifier) this.subject, (HeroSubItem) this.primary, (HeroStrategy) this.secondary, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 8: {
        Composer composer = (Composer) param1;
        ((Integer) param2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        HeroSubItemComponentKt.HeroSubItemLabel((String) this.primary, (HeroStrategy) this.subject, (ContentType) this.secondary, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 9: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SelriTiaPackageKt.SelriTiaPackage((Modifier) this.subject, (Hero) this.primary, (PostNode) this.secondary, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 10: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SubscriptionPaywallScreenKt.SubscriptionPaywallScreen((SubscriptionViewModel) this.subject, (ComposableLambda) this.primary, (Modifier.Companion) this.secondary, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 11: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        PrimaryNavKt.PrimaryNav((Modifier.Companion) this.subject, (PrimaryNavState) this.primary, (NavigationEventHandler) this.secondary, (SettingsActionInvoker) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 12: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        x2.z.b((z) this.subject, (String) this.primary, (Modifier.Companion) this.secondary, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 13: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        BreakingNewsBannerKt.BreakingNewsBanner((Modifier.Companion) this.subject, (Announcement) this.primary, (Wm.a_2) this.secondary, (Function1) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 14: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ThumbnailKt.Thumbnail((String) this.primary, (String) this.secondary, (Modifier) this.subject, (ButtonEmphasis) this.handler, composer, updateChangedFlags);
        return B.a;
      }
      case 15: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // secondary is passed on without a cast, so any Object fits that slot. The modifier comes
        // last in this call.
        Accordion.AccordionList((List) this.primary, this.secondary, (Function1) this.handler, (Modifier) this.subject, composer, updateChangedFlags);
        return B.a;
      }
      case 16: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // handler here is a ListingStrategy rather than a function, and subject is the trailing
        // modifier.
        DetailRowKt.DetailRow((String) this.primary, (String) this.secondary, (ListingStrategy) this.handler, (Modifier) this.subject, composer, updateChangedFlags);
        return B.a;
      }
      // Reached by 17 or any value outside 0 to 16, including negatives. It uses kind 16's slot
      // layout, except that secondary is a LinkTarget.
      default: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        DetailLinkKt.DetailLink((String) this.primary, (LinkTarget) this.secondary, (ListingStrategy) this.handler, (Modifier) this.subject, composer, updateChangedFlags);
        return B.a;
      }
    }
  }
}
