/*
 * Stores the arguments of one composable call so the runtime can repeat that call with a Composer
 * later, and picks the target through an integer kind. Each constructor copies its parameters into
 * three untyped slots, a boolean and the caller's changed-flags. Invoke then casts the slots back
 * in the layout its kind case expects, so the constructor used and the kind given must agree.
 * Kinds 0 to 16 each have their own case, and any other value, including the 17 set by the last
 * constructor, runs the toggle-panel call in the default branch. Every case returns Unit after its
 * call.
 */
package app.ui.dispatch;

import kotlin.Unit;

import actions.ActionButtonsKt;
import actions.ActionItem;
import app.compose.singletons2.ListenCardDimensions;
import app.compose.singletons2.ListenCardMainSection;
import buttons.ButtonState;
import buttons.StateButtonKt;
import callbacks.Action;
import kotlin.jvm.functions.Function2;
import cards.ContentCardKt;
import categories.Category;
import chips.TextChipKt;
import com.bumptech.glide.MiscUtils;
import content.ContentItem;
import dialogs.ConfirmDialogKt;
import entries.Entry;
import groups.Group;
import headers.HeaderKt;
import images.ImageSource;
import inputs.TextOptionKt;
import labels.LabeledFieldKt;
import labels.LabeledFieldState;
import options.OptionItem;
import panels.PanelsKt;
import prompts.Prompt;
import records.RecordItem;
import rows.RecordRowKt;
import selection.SelectableItemKt;
import tiles.TileKt;
import toggles.ToggleOptionKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

// Restart lambda: `kind` selects the composable that is called again with the captured arguments.
public final class ComposeLambda implements Function2 {
    /**
     * Selects the switch case in invoke; values outside 0 to 16 fall through to the default
     * branch, so 17 or any other number calls TogglePanel.
     */
    public final int kind;
    /**
     * The one boolean argument, passed in every case, though its position in the target call
     * varies, e.g. second for ToggleOption and third for TitledActionRow.
     */
    public final boolean flag;
    /**
     * Changed-flags that the original call received; invoke never reads its own second argument
     * and uses this value instead, after setting bit 0 and passing it through updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Untyped slot whose content depends on the kind, e.g. a Modifier for kinds 1 and 5, a Prompt
     * for kind 4 and a ListenCardDimensions for kind 13.
     */
    public final Object first;
    /**
     * Second untyped slot; in kinds 9 and 12 it must be exactly Modifier.Companion, because invoke
     * casts it to that type rather than to Modifier.
     */
    public final Object second;
    /**
     * Third slot, usually a callback: an Action in most kinds, a Function1 in kind 1, a
     * LabeledFieldState in kind 3, Modifier.Companion in kinds 2 and 8, an ImageSource in kind 11
     * and a ComposableLambda in kind 13.
     */
    public final Object third;

    /**
     * Generic form: the caller chooses the kind and each value goes straight into the slot of the
     * same name, so the caller must order the values as the chosen case reads them.
     */
    public ComposeLambda(int changedFlags, int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 10 for StateButton; the Action goes to third, the Modifier to first and the
     * ButtonState to second, the same slots case 10 casts.
     */
    public ComposeLambda(Action third, Modifier first, boolean flag, ButtonState second, int changedFlags) {
        this.kind = 10;
        this.third = third;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 11 for Header; the title string goes to first, the Modifier to second and the
     * ImageSource to third, matching the casts in case 11.
     */
    public ComposeLambda(Modifier second, ImageSource third, String first, boolean flag, int changedFlags) {
        this.kind = 11;
        this.second = second;
        this.third = third;
        this.first = first;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    /**
     * Caller-supplied kind with the Action stored in third; first and second stay untyped, so the
     * chosen case must read suitable types from them.
     */
    public ComposeLambda(Object first, Object second, boolean flag, Action third, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Caller-supplied kind with a String in first, as cases 0, 3, 6, 7, 8 and 11 cast it; second
     * and third must hold whatever that case casts them to.
     */
    public ComposeLambda(Object second, String first, boolean flag, Object third, int changedFlags, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Same slot layout as the constructor that takes first, second, flag and an Action; only the
     * parameter order differs, and the Action still goes to third.
     */
    public ComposeLambda(Object first, boolean flag, Action third, Object second, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 13: dimensions in first, the Modifier in second and the content lambda in third,
     * which case 13 passes on to MainSection.
     */
    public ComposeLambda(ListenCardDimensions first, Modifier second, ComposableLambda third, boolean flag, int changedFlags) {
        this.kind = 13;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 17, which has no case of its own, so invoke reaches the default branch; that
     * branch reads the content lambda from first, the Modifier from second and the Action from
     * third, as stored here.
     */
    public ComposeLambda(boolean flag, Action third, ComposableLambda first, Modifier second, int changedFlags) {
        this.kind = 17;
        this.flag = flag;
        this.third = third;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Runs the stored call with the given Composer; each case casts the slots to its target's
     * parameter types, so a slot holding another type throws ClassCastException at that point.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer)composerArg;
                // The same flag step, bit 0 set and then passed through updateChangedFlags, is
                // repeated in every case; only the target call and the slot casts differ between
                // kinds.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TitledActionRowKt.TitledActionRow((String)this.first, (String)this.second, this.flag, (Action)this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ToggleOptionKt.ToggleOption((Modifier)this.first, this.flag, (OptionItem)this.second, (Function1)this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final ContentItem item = (ContentItem)this.first;
                final Function1 onChange = (Function1)this.second;
                // This cast needs the Modifier.Companion object itself, so a chained Modifier
                // stored in third would fail here.
                final Modifier.Companion modifier = (Modifier.Companion)this.third;
                SelectableItemKt.SelectableItem(item, this.flag, onChange, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final LabeledFieldState state = (LabeledFieldState)this.third;
                LabeledFieldKt.LabeledField((Modifier)this.second, (String)this.first, this.flag, state, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The confirm callback comes from third and the dismiss callback from second, the
                // reverse of slot order, so a constructor must store them that way round.
                final Action onConfirm = (Action)this.third;
                final Action onDismiss = (Action)this.second;
                ConfirmDialogKt.ConfirmDialog((Prompt)this.first, this.flag, onConfirm, onDismiss, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // As in kind 4, the first callback passed comes from third and the second comes
                // from second.
                final Action primary = (Action)this.third;
                final Action secondary = (Action)this.second;
                ActionButtonsKt.ActionButtons((Modifier)this.first, this.flag, primary, secondary, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The ActionItem is read from second and the label from first, so the argument
                // order here differs from slot order.
                MiscUtils.ActionItemRow((ActionItem)this.second, (String)this.first, this.flag, (Action)this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TextOptionKt.TextOption((String)this.first, this.flag, (Function1)this.second, (Action)this.third, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final Function1 onChange = (Function1)this.second;
                final Modifier.Companion modifier = (Modifier.Companion)this.third;
                TextChipKt.TextChip((String)this.first, this.flag, onChange, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final ContentItem item = (ContentItem)this.first;
                final boolean flag = this.flag;
                final Action onClick = (Action)this.third;
                ContentCardKt.ContentCard(item, (Modifier.Companion)this.second, flag, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final boolean flag = this.flag;
                final ButtonState state = (ButtonState)this.second;
                StateButtonKt.StateButton((Action)this.third, (Modifier)this.first, flag, state, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final String title = (String)this.first;
                final boolean flag = this.flag;
                HeaderKt.Header((Modifier)this.second, (ImageSource)this.third, title, flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 12: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final Entry entry = (Entry)this.first;
                final boolean flag = this.flag;
                final Action onClick = (Action)this.third;
                TileKt.Tile(entry, (Modifier.Companion)this.second, flag, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 13: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final ListenCardDimensions dim = (ListenCardDimensions)this.first;
                final ComposableLambda content = (ComposableLambda)this.third;
                final boolean flag = this.flag;
                ListenCardMainSection.MainSection(dim, (Modifier)this.second, content, flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 14: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final Action onClick = (Action)this.third;
                final Modifier modifier = (Modifier)this.second;
                RecordRowKt.RecordRow((RecordItem)this.first, this.flag, onClick, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 15: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final Action onClick = (Action)this.third;
                final Modifier modifier = (Modifier)this.second;
                PanelsKt.GroupPanel((Group)this.first, this.flag, onClick, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 16: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final Action onClick = (Action)this.third;
                final Modifier modifier = (Modifier)this.second;
                PanelsKt.CategoryPanel((Category)this.first, this.flag, onClick, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Reached for kind 17 and for any kind below 0 or above 16.
            default: {
                final Composer composer = (Composer)composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                final ComposableLambda content = (ComposableLambda)this.first;
                final Modifier modifier = (Modifier)this.second;
                PanelsKt.TogglePanel(this.flag, (Action)this.third, content, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
