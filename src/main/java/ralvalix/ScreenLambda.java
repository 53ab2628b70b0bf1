/*
 * Calls one of two composables again with the arguments captured at construction. Kind 0 calls
 * ContentCardsKt.ContentCard and kind 1 calls SettingsButton.Content. Each constructor fixes its
 * own kind, so the stored types match the branch's casts. Both branches set bit 0 of the stored
 * $changed, pass it through updateChangedFlags, and hand $default on unchanged.
 */
package ralvalix;

import Hm.B;

import Wm.m;

import app.badge.BadgeType;

import app.ui.component.SettingsButton;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

public final class ScreenLambda implements m {
  public final int kind;
  public final Modifier modifier;
  public final String title;
  public final String subtitle;
  public final long color;
  // Integer for the button variant, String for the card variant
  public final Object icon;
  // Role for the button variant, String for the card variant
  public final Object role;
  public final Wm.a_2 onClick;
  public final String label;
  // m for the button variant, BadgeType for the card variant
  public final Object content;
  /**
   * The caller's change flags, read fresh on each restart and never modified.
   */
  public final int $changed;
  /**
   * Bit mask of parameters the caller left at their defaults. It is passed on so the callee
   * applies the same defaults again.
   */
  public final int $default;

  /**
   * Builds the button variant. role is stored as a Role and content as an m, matching the casts in
   * the default branch.
   */
  public ScreenLambda(Modifier modifier, String title, String subtitle, long color, Integer icon, Role role, Wm.a_2 onClick, String label, m content, int $changed, int $default) {
    this.kind = 1;
    this.modifier = modifier;
    this.title = title;
    this.subtitle = subtitle;
    this.color = color;
    this.icon = icon;
    this.role = role;
    this.onClick = onClick;
    this.label = label;
    this.content = content;
    this.$changed = $changed;
    this.$default = $default;
  }

  /**
   * Builds the card variant. icon and role hold Strings here, and content holds a BadgeType.
   */
  public ScreenLambda(String title, String subtitle, String label, String icon, BadgeType content, String role, Modifier modifier, long color, Wm.a_2 onClick, int $changed, int $default) {
    this.kind = 0;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    this.icon = icon;
    this.content = content;
    this.role = role;
    this.modifier = modifier;
    this.color = color;
    this.onClick = onClick;
    this.$changed = $changed;
    this.$default = $default;
  }

  @Override
  public final Object invoke(Object param1, Object param2) {
    switch (this.kind) {
      case 0: {
        // param2 is only checked by getClass, so a null or non-Integer throws before the call.
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ContentCardsKt.ContentCard(this.title, this.subtitle, this.label, (String) this.icon, (BadgeType) this.content, (String) this.role, this.modifier, this.color, this.onClick, composer, updateChangedFlags, this.$default);
        return B.a;
      }
      default: {
        Composer composer = (Composer) param1;
        ((Integer) param2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        SettingsButton.Content(this.modifier, this.title, this.subtitle, this.color, (Integer) this.icon, (Role) this.role, this.onClick, this.label, (m) this.content, composer, updateChangedFlags, this.$default);
        return B.a;
      }
    }
  }
}
