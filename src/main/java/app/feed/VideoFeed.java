/*
 * Supplies fixed video data. getVideoItems turns eight sets of literal strings into Video2 objects
 * through createVideoItem, and seasons holds two labels. createVideoItem is the single place that
 * maps those strings onto Video2's positional constructor, wrapping the image URL and duration in
 * a Thumbnail and leaving the rest empty. The video list is rebuilt on every call, while seasons
 * is created once when the class loads.
 */
package app.feed;

import kotlin.collections.CollectionsKt;
import app.model.video.Thumbnail;
import app.model.video.Video2;

import java.util.List;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * through the class name.
 */
public abstract class VideoFeed {


    /**
     * Each call runs createVideoItem eight times, so callers get new Video2 objects every time
     * rather than shared ones; two calls never hand back the same instances.
     */
    public static final List<Video2> getVideoItems() {
        // Items are written in descending addedDate order and nothing here sorts them, so a new
        // entry has to be inserted at the right spot to keep that order. Each duration is an
        // h:mm:ss text: the first item's "0:02:04", for example, ends up inside its Thumbnail, not
        // directly on the Video2. Each videoUrl points at an HLS playlist (index.m3u8).
        return CollectionsKt.listOf(
            createVideoItem(
                    "cG9zdDoxMjAxMTE1",
                    "n_newsdesk_corwin_house_oversight_commitee_subpoenas_ag_pam_bondi_epstein_probe_260317",
                    "https://media.example/wp-content/uploads/2026/03/1773770242450_n_newsdesk_corwin_house_oversight_commitee_subpoenas_ag_pam_bondi_epstein_probe_260317_1920x1080.jpg?w=1000&h=563&crop=1",
                    "House Oversight Committee subpoenas AG Bondi in Epstein probe!",
                    "0:02:04",
                    "2026-03-17T15:30:00Z",
                    "https://stream.example/out/v1/4cc9e0b9970d41bebac5f63d112126d5/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            ),
            createVideoItem(
                    "cG9zdDoxMjAxMDk2",
                    "n_whitfield_baker_lowell_quinn_oil_fertilizer_price_surges_could_impact_grocery_stores_260317",
                    "https://media.example/wp-content/uploads/2026/03/1773769170105_n_whitfield_baker_lowell_quinn_oil_fertilizer_price_surges_could_impact_grocery_stores_260317_1920x1080.jpg?w=1000&h=563&crop=1",
                    "Trump’s ‘manmade policy blunders’ such as tariffs, Iran war ‘dragging economy down’: Professor",
                    "0:10:08",
                    "2026-03-17T14:15:00Z",
                    "https://stream.example/out/v1/52a99a9993324f24bd4601c68bc21de4/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            ),
            createVideoItem(
                    "cG9zdDoxMjAxMDkz",
                    "n_whitfield_dr_ellis_grant_judge_halts_hhs_secretary_robert_f_kennedy_jrs_vaccing_overhaul_260317",
                    "https://media.example/wp-content/uploads/2026/03/1773769222569_n_whitfield_dr_ellis_grant_judge_halts_hhs_secretary_robert_f_kennedy_jrs_vaccing_overhaul_260317_1920x1080.jpg?w=1000&h=563&crop=1",
                    "Federal judge halts HHS Secretary RFK Jr.’s vaccine overhaul",
                    "0:03:15",
                    "2026-03-17T13:45:00Z",
                    "https://stream.example/out/v1/1255b91f480446e98e9495236e24516e/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            ),
            createVideoItem(
                    "cG9zdDoxMjAxMDQw",
                    "n_whitfield_chris_sununu_tsa_callout_rate_surges_as_partial_govt_shutdown_continues_260317",
                    "https://media.example/wp-content/uploads/2026/03/1773766945608_n_whitfield_chris_sununu_tsa_callout_rate_surges_as_partial_govt_shutdown_continues_260317_1920x1080.jpg?w=1000&h=563&crop=1",
                    "Sununu speaks out on the impact of TSA workers not getting paid: ‘Massive strain on the system’",
                    "0:06:17",
                    "2026-03-17T12:20:00Z",
                    "https://stream.example/out/v1/bc0ab597d8c545e9aa81babb7eda325e/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            ),
            createVideoItem(
                    "cG9zdDoxMjAxMDM3",
                    "n_whitfield_marsh_tobin_varga_trump_joe_kent_resignation_war_with_iran_260317",
                    "https://media.example/wp-content/uploads/2026/03/1773766890835_n_whitfield_marsh_tobin_varga_trump_joe_kent_resignation_war_with_iran_260317_1920x1080.jpg?w=1000&h=563&crop=1",
                    "Fmr. counterterrorism official on Kent resignation: ‘Justification for going to war was a lie’",
                    "0:07:57",
                    "2026-03-17T11:00:00Z",
                    "https://stream.example/out/v1/3cec975803734b5cb36f4e803d78d191/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            ),
            createVideoItem(
                    "cG9zdDoxMTk5Nzk4",
                    "n_whitfield_hollis_crane_dorsey_speaker_johnson_trump_reveal_rep_dunn_condition_260316",
                    "https://media.example/wp-content/uploads/2026/03/1773682767333_n_whitfield_hollis_crane_dorsey_speaker_johnson_trump_reveal_rep_dunn_condition_260316_1920x1080.jpg?w=1000&h=563&crop=1",
                    "Trump reveals serious heart condition of Rep. Dunn, says he would be ‘dead by June’",
                    "0:09:50",
                    "2026-03-16T22:30:00Z",
                    "https://stream.example/out/v1/d0d319667e9247eebee38186ff42808b/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            ),
            createVideoItem(
                    "cG9zdDoxMTk5ODA1",
                    "n_whitfield_nadia_fairbanks_wapo_young_voters_express_frustration_and_regret_over_trump_260316",
                    "https://media.example/wp-content/uploads/2026/03/1773683218512_n_whitfield_nadia_fairbanks_wapo_young_voters_express_frustration_and_regret_over_trump_260316_1920x1080.jpg?w=1000&h=563&crop=1",
                    "Washington Post: Young Trump voters express frustration over president’s actions",
                    "0:05:42",
                    "2026-03-16T18:00:00Z",
                    "https://stream.example/out/v1/f417f25c80e54febafdbae7bac692309/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            ),
            createVideoItem(
                    "cG9zdDoxMTk5Nzg0",
                    "n_whitfield_trump_unpaid_tsa_agents_go_to_work_partial_gov_shutdown_calloway_brandt_260316",
                    "https://media.example/wp-content/uploads/2026/03/1773682095021_n_whitfield_trump_unpaid_tsa_agents_go_to_work_partial_gov_shutdown_calloway_brandt_260316_1920x1080.jpg?w=1000&h=563&crop=1",
                    "Trump tells unpaid TSA agents to ‘GO TO WORK’ amid partial shutdown",
                    "0:04:45",
                    "2026-03-16T09:15:00Z",
                    "https://stream.example/out/v1/15404206bae64a95aaeb878e02076d8b/230e6fb6ff3a42dfa360a5fce4693a16/42013efaf95c468db858bdb9cd46ce3d/index.m3u8"
            )
        );
    }

    /**
     * Built once at class load and independent of the video items: a fixed list of two strings.
     */
    public static final List<String> seasons = CollectionsKt.listOf("Season 1", "Season 2");

    /**
     * Passes its seven strings straight through with no checks, so a null argument reaches Video2
     * unchanged. Order matters: id, videoID and title fill the first three slots, and the fourth
     * is null. url and duration are not stored directly but are wrapped together in a Thumbnail in
     * the fifth slot. addedDate takes the sixth slot and videoUrl the ninth. url is the thumbnail
     * image while videoUrl is the stream, and swapping them still compiles because both are
     * Strings. The constructor takes 22 arguments in all.
     */
    public static final Video2 createVideoItem(String id, String videoID, String url, String title, String duration, String addedDate, String videoUrl) {
        // The arguments after videoUrl are the fields this feed leaves empty
        return new Video2(
            id,
            videoID,
            title,
            null,
            new Thumbnail(
                    url,
                    duration
            ),
            addedDate,
            null,
            null,
            videoUrl,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            "",
            "",
            "",
            "",
            null
        );
    }
}
