/*
 * Runs one of twenty-four Compose functions, chosen by a numeric id fixed at construction. Each
 * target receives the stored modifier, the Composer handed to invoke, and flags derived from the
 * stored changed value. Callers build one instance per target and later invoke it as a
 * two-argument function with a Composer and an Integer. The Integer is only type-checked, never
 * read. Every branch returns Unit.INSTANCE, and an instance holds no mutable state, so invoking it
 * repeatedly always reaches the same target with the same arguments.
 */
package app.screen;

import app.common.Unit;

import app.functions.Function2;

import minotro.components.AccordionComponents;
import minotro.components.BackButtonComponents;
import minotro.components.BadgeComponentsKt;
import minotro.components.ShortsPlayerComponents;
import minotro.components.ButtonComponentsKt;
import minotro.components.DiscussionTopicComponentsKt;
import minotro.components.FeaturedVideoComponentsHolder;
import minotro.components.FooterComponentsKt;
import minotro.components.HeaderComponents;
import minotro.components.LiveTvComponentsKt;
import minotro.components.NotAvailableKt;
import minotro.components.RailComponents;
import minotro.components.ResetComponentsKt;
import minotro.components.SectionHeaderComponentsKt;
import minotro.components.ShortsCarouselComponentsKt;
import minotro.components.ShowsCarouselComponents;
import minotro.components.RenmeNiaComponents;
import minotro.components.ShowsVerticalListComponents;
import minotro.components.TopicsModalDrawerComponents;
import minotro.components.PeldeRioComponents;
import newsletter.NewsletterKt;
import component.livetv.LiveTvPanelComponentKt;
import app.thereset.TheResetHeaderKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Several call targets share this one Function2 type, so the id decides which function runs and
 * the class says nothing about it.
 */
public final class ComposableSwitchLambda implements Function2 {
    /**
     * Chooses the branch in invoke. The values 0 through 22 each name one target, and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int classId;
    /**
     * Handed unchanged as the first argument to every target.
     */
    public final Modifier.Companion modifier;
    /**
     * The raw changed flags as the creator supplied them. invoke never passes this value straight
     * on: it first sets bit 0 and then runs the result through updateChangedFlags.
     */
    public final int changedFlags;

    /**
     * The second int is the branch id and the first is the changed flags, so swapping them
     * silently picks a different target. For example, (companion, 0, 12) stores classId 12 and
     * changedFlags 0.
     */
    public ComposableSwitchLambda(Modifier.Companion companion, int i, int i2) {
        this.classId = i2;
        this.modifier = companion;
        this.changedFlags = i;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch repeats the same three steps: cast the first argument to Composer, check
        // that the second is a non-null Integer, then call its target with the recomputed flags. A
        // wrong argument type fails with ClassCastException before any target runs.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // OR-ing 1 sets the lowest bit whatever the stored flags hold, so a stored 0
                // becomes 1 and a stored 6 becomes 7. Only then does the value go through
                // Compose's updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The target takes modifier, composer and flags in that order, the shape every
                // branch in this switch relies on. A target with another signature would need its
                // own argument order here.
                ElectionCountdownKt.CountdownFlag(this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Recomputed on every invoke rather than cached in a field, so repeated calls pass
                // identical flags derived from the same stored value.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AccordionComponents.AccordionPreview(this.modifier, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BackButtonComponents.BackButtonPreview(this.modifier, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BadgeComponentsKt.editPreview(this.modifier, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Ids that are neighbours are unrelated: id 4 reaches this shorts target while id
                // 5 reaches a button target, so the numbering carries no grouping.
                ShortsPlayerComponents.mockedDefault(this.modifier, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ButtonComponentsKt.BreatheButtonsPrimaryDark(this.modifier, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DiscussionTopicComponentsKt.topPostsLabelChip(this.modifier, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                FeaturedVideoComponentsHolder.FeaturedVideoPreview(this.modifier, composer8, updateChangedFlags8);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                FooterComponentsKt.BreatheFooterComponents(this.modifier, composer9, updateChangedFlags9);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                HeaderComponents.LoggedInHeaderMockPreLive(this.modifier, composer10, updateChangedFlags10);
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LiveTvComponentsKt.mockStagingSchedule(this.modifier, composer11, updateChangedFlags11);
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NotAvailableKt.PodcastViewNotAvailable(this.modifier, composer12, updateChangedFlags12);
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags13 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // For example, an instance built with classId 12 and changedFlags 2 lands here and
                // calls this target with updateChangedFlags(3).
                RailComponents.ReducedMotionForecast(this.modifier, composer13, updateChangedFlags13);
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags14 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ResetComponentsKt.ResetComponents(this.modifier, composer14, updateChangedFlags14);
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags15 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SectionHeaderComponentsKt.SectionHeaderComponents(this.modifier, composer15, updateChangedFlags15);
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags16 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ShortsCarouselComponentsKt.ShortsCarouselComponents(this.modifier, composer16, updateChangedFlags16);
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags17 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Some targets carry names that do not read like display functions, yet they are
                // called exactly like the rest: modifier, composer, flags.
                ShowsCarouselComponents.editContent(this.modifier, composer17, updateChangedFlags17);
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags18 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RenmeNiaComponents.EditPreviewTransactions(this.modifier, composer18, updateChangedFlags18);
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags19 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ShowsVerticalListComponents.navigateToEpisodeDetails(this.modifier, composer19, updateChangedFlags19);
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags20 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TopicsModalDrawerComponents.TopicsModalDrawerFollowingWithErrorMockPreLive(this.modifier, composer20, updateChangedFlags20);
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags21 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PeldeRioComponents.PeldeRioMockPostLive(this.modifier, composer21, updateChangedFlags21);
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The local is named changed rather than numbered, but it is computed exactly as
                // in the other branches.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NewsletterKt.newsletterLearnMore(this.modifier, composer22, changed);
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags22 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LiveTvPanelComponentKt.LiveTvPanelPreview(this.modifier, composer23, updateChangedFlags22);
                return Unit.INSTANCE;
            // Reached for any id outside 0 to 22, so an out-of-range id still calls this target
            // instead of failing.
            default:
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The same flag computation as every numbered case, so moving a target between the
                // default branch and a numbered case needs no flag changes.
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TheResetHeaderKt.TheResetHeaderPreview(this.modifier, composer24, changed2);
                return Unit.INSTANCE;
        }
    }
}
