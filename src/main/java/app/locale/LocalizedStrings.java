/*
 * Resolves a StringKey to display text. getString2 picks a language id from the bootstrap
 * settings, languageFilePath turns that id into an asset path, loadJson reads and parses the file
 * through the shared cache, and readKey walks the key's fixed JSON path. When the chosen file
 * yields a JSONException, the same key is read from the file for language id 2. An empty string
 * comes back only if that read also fails. The cache field is the only state kept between calls,
 * so repeated lookups in one language parse its file once per instance.
 */
package app.locale;

import lang.LanguageIndexer;

import app.bootstrap.BootstrapResponse;
import app.common.util.CommonHelpers;

import language.LanguageCodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import text.CommentTextFormatter;

import sdk.AppContext2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads localized UI strings from the JSON language files in
 * {@code assets/Languages/} and caches each parsed file by its path.
 */
public final class LocalizedStrings {

	public static LocalizedStrings instance;
	/**
	 * Maps an asset path to its parsed JSONObject. Only successful parses are stored in it.
	 */
	public HashMap cache = new HashMap();

	/**
	 * Gets a localized string by key.
	 *
	 * <p>The language comes from the bootstrap result's language setting;
	 * if the key cannot be read there, the file for language id 2 is used.</p>
	 *
	 * @param key the string key to look up
	 * @return the localized string, or an empty string if not found
	 */
	public final String getString2(StringKey key) {
		 // When the bootstrap has no result, null is passed as the language code, and the id is
		 // whatever languageCodeToId returns for null.
		 BootstrapResponse.BootstrapResult br = AppContext2.bootstrap.result;
		// An id whose ordinal has no file case gives an empty path, which loadJson tries to open
		// like any other; if that returns null, the check below sends the lookup to the fallback
		// file.
		JSONObject json = this.loadJson(languageFilePath(LanguageCodes.languageCodeToId((br != null) ? br.settings.language : null)));

		// A JSONException thrown by readKey triggers the fallback, e.g. a nested object or
		// leaf key absent from the chosen file; so does a language file that could not be loaded.
		try {
			// A null from loadJson is turned into a JSONException, so a missing or unparsable file
			// and a missing key share one fallback path.
			if (json == null)
				throw new JSONException("Language file not loaded");
			// Only JSONException is caught, so any other exception raised while reading the key
			// reaches the caller without trying the fallback. A key that readKey answers without
			// throwing, such as area or one reaching its default branch, returns here directly and
			// never falls back.
			return readKey(key, json);
		} catch (JSONException e) {
			// The fallback always reads the file for id 2, even when id 2 was the file that just
			// failed. Failed loads are not cached, so in that case the same read is repeated and
			// fails again before the method gives up.
			try {
				JSONObject fallback = this.loadJson(languageFilePath(2));
				if (fallback == null)
					throw new JSONException("Language file not loaded");
				return readKey(key, fallback);
			} catch (JSONException e2) {
				 // With both files failing, only the second exception's stack trace is printed,
				 // and callers get an empty string from this path, never null.
				 e2.printStackTrace();
				return "";
			}
		}
	}

	/** Maps a language identifier to an asset path. */
	public static String languageFilePath(int i) {
		// Switches on the ordinal from LanguageIndexer rather than on the id itself, so the
		// pairing of ids and files depends on that indexer. Ordinals 0 through 8 each name one
		// file; e.g. an ordinal of 3 selects the French file.
		switch (LanguageIndexer.ordinalOf(i)) {
		case 1:
			return "Languages/English/Strings-English.json";
		case 2:
			return "Languages/Dutch/Strings-Dutch.json";
		case 3:
			return "Languages/French/Strings-French.json";
		case 4:
			return "Languages/German/Strings-German.json";
		// Case order does not matter in this switch; an ordinal of 8 selects the Korean file even
		// though its case is listed before 5.
		case 8:
			return "Languages/Korean/Strings-Korean.json";
		case 5:
			return "Languages/Portuguese/Strings-Portuguese.json";
		case 0:
			return "Languages/Spanish/Strings-Spanish.json";
		case 6:
			return "Languages/Italian/Strings-Italian.json";
		case 7:
			return "Languages/Danish/Strings-Danish.json";
		// Any other ordinal gives an empty path rather than a default language file.
		default:
			return "";
		}
	}

	/**
	 * Reads a string value from parsed JSON by StringKey.
	 *
	 * <p>Each {@link StringKey} maps to a path inside the
	 * language JSON (e.g. "conversations.posts.reply.verb").</p>
	 */
	public static String readKey(StringKey key, JSONObject json) throws JSONException {
		// Paths are read in three forms. Chained getJSONObject/getString calls throw JSONException
		// at the first missing level. The two CommonHelpers getters handle three-level and
		// four-level paths, but their argument order differs: getNestedString takes the keys first
		// and json last, while getDeepString takes json first. A null key makes this switch throw
		// NullPointerException, which getString2 does not catch.
		switch (key) {
		// ── Tabs ─────────────────────────────────
		case allComments:
			return CommonHelpers.getNestedString("comments", "navigation", "all_comments", json);
		case editorPicks:
			return json.getJSONObject("badges").getString("editors_pick");
		// Same path as editorPicks, so both keys always return the same text.
		case featured:
			return json.getJSONObject("badges").getString("editors_pick");
		// ── Sort options ────────────────────────-
		case sortBy:
			return json.getJSONObject("sdk").getString("sort_by");
		case mostReplies:
			return CommonHelpers.getNestedString("conversations", "sorts", "most_replies", json);
		case mostLikes:
			return CommonHelpers.getNestedString("conversations", "sorts", "most_liked", json);
		case newest:
			return CommonHelpers.getNestedString("conversations", "sorts", "newest", json);
		case oldest:
			return CommonHelpers.getNestedString("conversations", "sorts", "oldest", json);
		// ── Action labels ───────────────────────
		case replyAction:
			// The value passes through CommentTextFormatter.format before it is returned, as for
			// every key below that wraps its lookup in that call. Keys read with a plain getString
			// return the stored value as it is.
			return CommentTextFormatter.format(json.getJSONObject("conversations").getJSONObject("posts").getJSONObject("reply").getString("verb"));
		case postAction:
			return CommonHelpers.getNestedString("conversations", "rich_text", "post", json);
		case updateAction:
			return CommonHelpers.getNestedString("conversations", "actions", "edit", json);
		case shareAction:
			return CommonHelpers.getNestedString("conversations", "posts", "share", json);
		case flagAction:
			return CommentTextFormatter.format(json.getJSONObject("conversations").getJSONObject("posts").getJSONObject("flag").getString("verb"));
		case flagActionPast:
			return CommentTextFormatter.format(json.getJSONObject("conversations").getJSONObject("posts").getJSONObject("flag").getString("past"));
		// ── View more ───────────────────────────
		case loadMoreComments:
			return CommonHelpers.getDeepString(json, "conversations", "load_more", "label", "comments");
		case viewAllComments:
			return CommonHelpers.getNestedString("conversations", "view_all", "comments", json);
		case viewMore:
			return json.getJSONObject("sdk").getString("view_more");
		// ── Branding ────────────────────────────
		case poweredBy:
			return json.getJSONObject("branding").getString("powered_by");
		case privacy:
			return json.getJSONObject("sdk").getString("privacy");
		// ── User actions ────────────────────────
		case follow:
			return CommentTextFormatter.format(json.getJSONObject("user_actions").getString("follow"));
		case following:
			return CommentTextFormatter.format(json.getJSONObject("user_actions").getString("following"));
		// ── Auth ────────────────────────────────
		case login:
			return CommonHelpers.getDeepString(json, "feed", "account", "nav", "login");
		case signUp:
			return CommonHelpers.getDeepString(json, "feed", "account", "nav", "signup");
		case or:
			return json.getJSONObject("sdk").getString("or");
		// ── Header ──────────────────────────────
		case commentsTitle:
			return json.getJSONObject("comments").getString("heading");
		case greeting:
			return json.getJSONObject("sdk").getString("greeting");
		// ── Prompts ─────────────────────────────
		case beTheFirst:
			return CommonHelpers.getNestedString("comments", "new_comment", "start_placeholder", json);
		case contentRemoved:
			return CommonHelpers.getNestedString("conversations", "posts", "deleted", json);
		case contentEdited:
			return CommonHelpers.getNestedString("conversations", "posts", "edited", json);
		case someoneTyping:
			return CommonHelpers.getNestedString("conversations", "typing", "top_level", json);
		case cancel:
			// Reads report.cancel_button, a different entry from the report.reasons.cancel_button
			// read for reportCancel further down.
			return json.getJSONObject("report").getString("cancel_button");
		case commentingOn:
			return json.getJSONObject("sdk").getString("commenting_on");
		case commentingNotAvailable:
			return json.getJSONObject("sdk").getString("commenting_not_available");
		case replyingTo:
			return json.getJSONObject("sdk").getString("replying_to");
		case postPrompt:
			return CommonHelpers.getNestedString("comments", "new_comment", "join_placeholder", json);
		// ── Badges ──────────────────────────────
		case pinned:
			return CommentTextFormatter.format(json.getJSONObject("badges").getString("pinned"));
		// ── Replies ─────────────────────────────
		case loadReplies:
			return json.getJSONObject("sdk").getString("expand_replies");
		// ── Actions ─────────────────────────────
		case muteAction:
			return CommentTextFormatter.format(json.getJSONObject("user_actions").getString("mute"));
		case unmuteAction:
			return CommentTextFormatter.format(json.getJSONObject("user_actions").getString("unmute"));
		case logoutAction:
			return CommonHelpers.getNestedString("settings", "controls", "logout", json);
		// ── New comments ────────────────────────
		case newComment:
			return json.getJSONObject("sdk").getString("new_comment_single");
		case newComments:
			return json.getJSONObject("sdk").getString("new_comments_plural");
		// ── Community drawer ────────────────────
		case activity:
			return json.getJSONObject("sdk").getString("activity");
		case followers:
			return json.getJSONObject("sdk").getString("followers");
		case follower:
			return json.getJSONObject("sdk").getString("follower");
		case likes:
			return json.getJSONObject("sdk").getString("likes");
		case like:
			return json.getJSONObject("sdk").getString("like");
		// comments and comment, like newComments and newComment above, read separate plural and
		// singular entries. readKey does not choose between them by any count.
		case comments:
			return json.getJSONObject("sdk").getString("comments_plural");
		case comment:
			return json.getJSONObject("sdk").getString("comment_single");
		case mutes:
			return CommentTextFormatter.format(json.getJSONObject("user_actions").getString("muted"));
		case followersTitle:
			// Reads the same sdk.followers entry as the followers key above.
			return json.getJSONObject("sdk").getString("followers");
		case profile:
			return json.getJSONObject("navigation").getString("profile");
		case community:
			return json.getJSONObject("navigation").getString("community");
		// ── Follow action ───────────────────────
		case followed:
			return CommonHelpers.getNestedString("community", "following", "getDate", json);
		// ── Empty states + Comment actions ──────-
		case noFollowers:
			return CommonHelpers.getNestedString("community", "followers", "empty", json);
		case noFollowing:
			return CommonHelpers.getNestedString("community", "following", "empty", json);
		case noMutes:
			return CommonHelpers.getNestedString("community", "muted", "empty", json);
		case noComments:
			// A five-level chain: a file lacking any of profile, user_actions, comment or none
			// throws at that level, which sends the lookup to the fallback file.
			return json.getJSONObject("profile").getJSONObject("user_actions").getJSONObject("comment").getJSONObject("none").getString("self");
		case noNotifications:
			return json.getJSONObject("sdk").getString("empty_notifications");
		case removeAction:
			return CommonHelpers.getNestedString("conversations", "actions", "remove_comment", json);
		// Same path as updateAction, so the update and edit labels cannot differ within one
		// language file.
		case editAction:
			return CommonHelpers.getNestedString("conversations", "actions", "edit", json);
		// ── Feed / Notifications ────────────────
		case feed:
			return json.getJSONObject("navigation").getString("feed");
		case startedFollowing:
			return CommonHelpers.getNestedString("feed", "notifications", "follow", json);
		case likesComment:
			return json.getJSONObject("sdk").getString("liked_comment_on");
		case repliedComment:
			return json.getJSONObject("sdk").getString("replied_comment");
		case youPostedComment:
			return json.getJSONObject("profile").getJSONObject("user_actions").getJSONObject("comment").getJSONObject("comment").getString("self");
		case postedComment:
			// Same chain as youPostedComment except for the leaf, which is other instead of self.
			return json.getJSONObject("profile").getJSONObject("user_actions").getJSONObject("comment").getJSONObject("comment").getString("other");
		case commented:
			return CommonHelpers.getDeepString(json, "feed", "notifications", "comments", "single");
		case commentedOn:
			return json.getJSONObject("sdk").getString("commented_on");
		case conversationclosed:
			return CommonHelpers.getDeepString(json, "conversations", "content_container", "expiry_notice", "comments");
		case today:
			return CommonHelpers.getNestedString("feed", "header", "today", json);
		case yesterday:
			return CommonHelpers.getNestedString("feed", "header", "yesterday", json);
		case older:
			return CommonHelpers.getNestedString("feed", "header", "older", json);
		// ── Moderation actions ─────────────────────
		case spam:
			return CommonHelpers.getNestedString("conversations", "actions", "mark_as_spam", json);
		case unspam:
			return CommonHelpers.getNestedString("conversations", "actions", "unspam", json);
		case enable:
			return CommonHelpers.getNestedString("conversations", "actions", "enable", json);
		case disable:
			return CommonHelpers.getNestedString("conversations", "actions", "disable", json);
		case pin:
			return CommonHelpers.getNestedString("conversations", "actions", "pin", json);
		case unpin:
			return CommonHelpers.getNestedString("conversations", "actions", "unpin", json);
		case copyLinkConsole:
			return CommonHelpers.getNestedString("conversations", "actions", "copy_console_url", json);
		case editorPick:
			return json.getJSONObject("badges").getString("make_editors_pick");
		// editorPick and removeEditorPick read from different sections, badges and sdk, so a
		// language file needs both sections for the pair to resolve.
		case removeEditorPick:
			return json.getJSONObject("sdk").getString("remove_editor_pick");
		case spamContent:
			return CommonHelpers.getNestedString("conversations", "moderation", "spam", json);
		case disabled:
			return CommonHelpers.getNestedString("conversations", "moderation", "disabled", json);
		// ── Flags ───────────────────────────────────
		case flagSingle:
			return json.getJSONObject("sdk").getString("flag");
		case flags:
			return json.getJSONObject("sdk").getString("flags");
		case unflag:
			return CommonHelpers.getNestedString("conversations", "actions", "unflag", json);
		// ── Chat ────────────────────────────────────
		case writeMessage:
			return CommonHelpers.getNestedString("chat", "chat_form", "placeholder", json);
		case removeChatAction:
			return CommonHelpers.getNestedString("chat", "actions", "delete", json);
		// ── Trending ────────────────────────────────
		case nothingTrending:
			return CommonHelpers.getNestedString("trending_articles", "states", "empty", json);
		// ── Context Labels ─────────────────────────
		case topic:
			return json.getJSONObject("badges").getString("topic");
		case author:
			return CommentTextFormatter.format(json.getJSONObject("badges").getString("author_owner"));
		// Returns a fixed string without reading the file, so the result is the same in every
		// language and never triggers the fallback.
		case area:
			return "area";
		// ── Settings Sections ──────────────────────
		case commentSettingsPremoderate:
			return CommonHelpers.getNestedString("comments", "settings", "premod", json);
		case commentSettingsHide:
			return CommonHelpers.getNestedString("comments", "settings", "hide", json);
		case commentSettingsClose:
			return CommonHelpers.getNestedString("comments", "settings", "expiry_time_label", json);
		case commentSettingsClosenot:
			return CommonHelpers.getNestedString("comments", "settings", "no_date_set", json);
		// ── Settings Panel ─────────────────────────
		case commentSettings:
			return json.getJSONObject("navigation").getString("settings");
		case chatSettingsDisplayName:
			return CommentTextFormatter.format(json.getJSONObject("chat").getJSONObject("settings").getJSONObject("display_name").getString("label"));
		case chatSettingsClose:
			return CommentTextFormatter.format(json.getJSONObject("chat").getJSONObject("settings").getJSONObject("end_time").getString("description"));
		case chatSettingsStart:
			return CommentTextFormatter.format(json.getJSONObject("chat").getJSONObject("settings").getJSONObject("start_time").getString("description"));
		// ── Moderation ────────────────────────────
		case awaitingModeration:
			return CommonHelpers.getNestedString("conversations", "moderation", "awaiting_moderation", json);
		case moderation:
			return CommonHelpers.getNestedString("chat", "navigation", "moderate", json);
		case moderator:
			return json.getJSONObject("badges").getString("moderator_title");
		case liveChat:
			return CommonHelpers.getNestedString("chat", "navigation", "chat", json);
		case moderationEmpty:
			return json.getJSONObject("sdk").getString("empty_moderation");
		case gallery:
			return json.getJSONObject("sdk").getString("gallery");
		case camera:
			return json.getJSONObject("sdk").getString("camera");
		case selectPicture:
			return CommentTextFormatter.format(json.getJSONObject("sdk").getString("select_picture"));
		case commentFlagged:
			return json.getJSONObject("sdk").getString("post_report_message");
		case loadMore:
			return json.getJSONObject("sdk").getString("read_more");
		case activeConversations:
			return CommonHelpers.getNestedString("feed", "header", "trending_articles", json);
		case addReply:
			return json.getJSONObject("sdk").getString("add_reply");
		// ── Report Flow ─────────────────────────────
		case startReportTitle1:
			return CommonHelpers.getDeepString(json, "report", "starter", "text", "first_line");
		// The second line of the report starter is split into four parts, each fetched by its own
		// key. The first, third and fourth lines are single strings read with getDeepString.
		case startReportTitle2First:
			return json.getJSONObject("report").getJSONObject("starter").getJSONObject("text").getJSONObject("second_line").getString("part1");
		case startReportTitle2Second:
			return json.getJSONObject("report").getJSONObject("starter").getJSONObject("text").getJSONObject("second_line").getString("part2");
		case startReportTitle2Third:
			return json.getJSONObject("report").getJSONObject("starter").getJSONObject("text").getJSONObject("second_line").getString("part3");
		case startReportTitle2Fourth:
			return json.getJSONObject("report").getJSONObject("starter").getJSONObject("text").getJSONObject("second_line").getString("part4");
		case startReportTitle3:
			return CommonHelpers.getDeepString(json, "report", "starter", "text", "third_line");
		case startReportTitle4:
			return CommonHelpers.getDeepString(json, "report", "starter", "text", "fourth_line");
		case startReportAction:
			return CommonHelpers.getNestedString("report", "starter", "start_button", json);
		case reportDisagreeTitle:
			return CommonHelpers.getDeepString(json, "report", "reasons", "disagree", "title");
		case reportDisagreeDesc:
			return CommonHelpers.getDeepString(json, "report", "reasons", "disagree", "description");
		case reportHarassmentTitle:
			return CommonHelpers.getDeepString(json, "report", "reasons", "harassment", "title");
		case reportHarassmentDesc:
			return CommonHelpers.getDeepString(json, "report", "reasons", "harassment", "description");
		case reportSpamTitle:
			return CommonHelpers.getDeepString(json, "report", "reasons", "spam", "title");
		case reportSpamDesc:
			return CommonHelpers.getDeepString(json, "report", "reasons", "spam", "description");
		case reportInappropiateTitle:
			return CommonHelpers.getDeepString(json, "report", "reasons", "inappropriate", "title");
		case reportInappropiateDesc:
			return CommonHelpers.getDeepString(json, "report", "reasons", "inappropriate", "description");
		case reportThreateningTitle:
			return CommonHelpers.getDeepString(json, "report", "reasons", "threatening", "title");
		case reportThreateningDesc:
			return CommonHelpers.getDeepString(json, "report", "reasons", "threatening", "description");
		case reportImpersonationTitle:
			return CommonHelpers.getDeepString(json, "report", "reasons", "impersonation", "title");
		case reportImpersonationDesc:
			return CommonHelpers.getDeepString(json, "report", "reasons", "impersonation", "description");
		case reportPrivateTitle:
			return CommonHelpers.getDeepString(json, "report", "reasons", "private", "title");
		case reportPrivateDesc:
			return CommonHelpers.getDeepString(json, "report", "reasons", "private", "description");
		case reportReasonTitle:
			return CommonHelpers.getNestedString("report", "reasons", "title", json);
		case reportCancel:
			return CommonHelpers.getNestedString("report", "reasons", "cancel_button", json);
		case reportSubmit:
			return CommonHelpers.getNestedString("report", "reasons", "submit_button", json);
		case reportThanks:
			return CommonHelpers.getNestedString("report", "confirmation", "text", json);
		case reportClose:
			return CommonHelpers.getNestedString("report", "confirmation", "return_button", json);
		// ── Feedback ────────────────────────────────
		case feedbackOne:
			return CommonHelpers.getNestedString("conversations", "feedback_survey", "label_part1", json);
		case feedbackTwo:
			return CommonHelpers.getNestedString("conversations", "feedback_survey", "label_part2", json);
		case helpful:
			return json.getJSONObject("reviews").getString("helpful");
		case loadMoreReviews:
			return json.getJSONObject("reviews").getString("load_more_reviews");
		case viewAllReviews:
			return json.getJSONObject("reviews").getString("view_all_reviews");
		case writeReview:
			return json.getJSONObject("reviews").getString("write_review");
		case reviewsTitle:
			return json.getJSONObject("reviews").getString("title");
		case reviewsFeatured:
			return json.getJSONObject("reviews").getString("featured");
		case allReviews:
			return json.getJSONObject("reviews").getString("all_reviews");
		case mostHelpful:
			return CommentTextFormatter.format(json.getJSONObject("reviews").getString("most_helpful"));
		case showReportedContent:
			return CommentTextFormatter.format(json.getJSONObject("sdk").getString("show_reported_content"));
		case hideReportedContent:
			return CommentTextFormatter.format(json.getJSONObject("sdk").getString("hide_reported_content"));
		// ── Ban States ──────────────────────────────
		case bannedPostingUntil:
			return json.getJSONObject("sdk").getString("banned_posting_until");
		case bannedPostingPermanently:
			return json.getJSONObject("sdk").getString("banned_posting_permanent");
		case bannedMessageModerator:
			return json.getJSONObject("sdk").getString("ban_message_moderator");
		// ── Top Comments ────────────────────────────
		case topCommentsExclude:
			return CommonHelpers.getNestedString("conversations", "actions", "top_comment_exclude", json);
		case topCommentsAdd:
			return CommonHelpers.getNestedString("conversations", "actions", "top_comment_add", json);
		case topComments:
			return CommonHelpers.getNestedString("comments", "navigation", "top_comments", json);
		case topCommentsFiltering:
			// Returns the label text stored under is_top_comment_filtering_enabled, not a boolean
			// setting.
			return CommonHelpers.getNestedString("comments", "settings", "is_top_comment_filtering_enabled", json);
		case topCommentsDisclaimer:
			return CommonHelpers.getNestedString("conversations", "top_comments", "info", json);
		// Reached only by a constant with no case above. It returns an empty string without
		// throwing, so getString2 does not try the fallback file for it.
		default:
			return "";
		}
	}

	/**
	 * Loads and caches a JSON file from assets.
	 * Returns null if the file cannot be read or parsed.
	 */
	public final JSONObject loadJson(String path) {
		// The cache is checked first, so a path parsed once is never read from assets again by
		// this instance. Failed paths are absent from the map, so they are reopened and logged
		// again on every call.
		HashMap cache = this.cache;
		if (cache.containsKey(path))
			return (JSONObject) cache.get(path);
		try {
			// Asset access goes through the context held in AppContext2.context, which must be set
			// before the first lookup.
			InputStream is = AppContext2.context.getAssets().open(path);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			// The charset is given as UTF-8, so non-ASCII text, e.g. in the Korean file, decodes
			// the same whatever the device's default charset is.
			String json = new String(buffer, "UTF-8");
			JSONObject jsonObject = new JSONObject(json);
			cache.put(path, jsonObject);
			return jsonObject;
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			AppContext2.logger.error("Unable to parse ".concat(path));
			return null;
		}
	}
}
