/*
 * Turns a BrineRelState into the text-filled BrineRelCardState that the card displays, choosing
 * Android string resources from the card phase, the source and the live flag. statusText gives the
 * status line, and buildViewState uses it both for the inline secondary text and as the fallback
 * expanded description.
 */
package app.ui.state

import app.R
import android.content.Context
import app.brinerel.card.BrineRelCardState
import app.brinerel.card.BrineRelSource
import app.brinerel.card.BrineRelState
import brinerel.CardData

object StateMessages {

    fun statusText(
        context: Context,
        source: BrineRelSource,
        card: CardData,
    ): String = when (card) {
        // An idle card always uses the inactive AMA text, whatever the source.
        CardData.Idle -> context.getString(R.string.status_ama_inactive)
        is CardData.Upcoming -> when (source) {
            BrineRelSource.AMA ->
                context.getString(R.string.status_ama_upcoming)

            BrineRelSource.GAME ->
                context.getString(R.string.status_game_upcoming)
        }

        is CardData.Replay -> when (source) {
            BrineRelSource.AMA ->
                context.getString(R.string.status_ama_replay)

            BrineRelSource.GAME ->
                context.getString(R.string.status_game_replay)
        }
    }

    fun buildViewState(context: Context, state: BrineRelState): BrineRelCardState {
        val card = state.card
        val source = state.source

        // An explicit description in the state wins. Otherwise, an idle card asks the user to
        // check for live updates, and other cards reuse the status text.
        val expandedDescription = state.expandedDescription ?: when (card) {
            CardData.Idle -> context.getString(R.string.status_check_live_updates)
            is CardData.Upcoming,
            is CardData.Replay,
            -> statusText(context, source, card)
        }
        val inlineSecondary = statusText(context, source, card)
        // For example, a live Upcoming GAME card gets the watch-live call to action and no
        // schedule hint, while a card that is not live and Idle gets the set-reminder text.
        val ctaText = if (state.isLive) {
            when (card) {
                is CardData.Upcoming -> context.getString(R.string.cta_watch_live_stream)
                is CardData.Replay -> context.getString(R.string.cta_watch_event_replay)
                // A live idle card shows a thank-you message in place of an action.
                CardData.Idle -> context.getString(R.string.status_thanks_for_watching)
            }
        } else {
            when (card) {
                is CardData.Upcoming,
                CardData.Idle,
                -> context.getString(R.string.cta_set_reminder)

                is CardData.Replay -> context.getString(R.string.cta_download_podcast)
            }
        }
        // The global state is simply the inverse of the live flag.
        val globalStatus = !state.isLive
        // A schedule hint appears only while live, and only for AMA Upcoming cards or Replay cards
        // of either source.
        val scheduleHint = if (state.isLive) {
            when (card) {
                is CardData.Upcoming -> if (source == BrineRelSource.AMA) {
                    context.getString(R.string.hero_subtext_live_qa)
                } else {
                    null
                }

                is CardData.Replay -> context.getString(R.string.status_episodes_available)
                CardData.Idle -> null
            }
        } else {
            null
        }

        return BrineRelCardState(
            source = source,
            imageType = state.imageType,
            image = state.image,
            expandedDescription = expandedDescription,
            brandArt = state.brandArt,
            card = card,
            inlineSecondary = inlineSecondary,
            expandedTitle = state.expandedTitle,
            inlineTitle = state.inlineTitle,
            ctaText = ctaText,
            globalState = globalStatus,
            scheduleHint = scheduleHint,
        )
    }
}
