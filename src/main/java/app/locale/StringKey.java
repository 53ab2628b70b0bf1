/*
 * Names every localized string the UI can request. getString2 takes one of these constants, and
 * readKey switches on it to choose a JSON path in the selected language file. Constant names are
 * independent of the JSON keys they resolve to, so renaming a constant only requires its case
 * label in readKey to follow. Several constants share one path, and one constant is answered
 * without any file. Any new constant needs its own case in readKey, or it resolves to an empty
 * string in every language.
 */
package app.locale;

/**
 * Enum of all localized string keys used by the SDK UI.
 * Each key maps to a specific JSON path in the language files.
 */
public enum StringKey {
	// ── Tabs ─────────────────────────────────
	allComments,
	editorPicks,
	/**
	 * Resolves to the same text as editorPicks.
	 */
	featured,
	// ── Sort options ────────────────────────-
	sortBy,
	mostReplies,
	mostLikes,
	newest,
	oldest,
	// ── Action labels ───────────────────────
	replyAction,
	postAction,
	updateAction,
	shareAction,
	flagAction,
	flagActionPast,
	// ── View more ───────────────────────────
	loadMoreComments,
	viewAllComments,
	viewMore,
	// ── Branding ────────────────────────────
	poweredBy,
	privacy,
	// ── User actions ────────────────────────
	follow,
	following,
	// ── Auth ────────────────────────────────
	login,
	signUp,
	or,
	// ── Header ──────────────────────────────
	commentsTitle,
	greeting,
	// ── Prompts ─────────────────────────────
	beTheFirst,
	contentRemoved,
	contentEdited,
	someoneTyping,
	/**
	 * Distinct from reportCancel; the two read different report entries.
	 */
	cancel,
	commentingOn,
	commentingNotAvailable,
	replyingTo,
	postPrompt,
	// ── Badges ──────────────────────────────
	pinned,
	// ── Replies ─────────────────────────────
	loadReplies,
	// ── Actions ─────────────────────────────
	muteAction,
	unmuteAction,
	logoutAction,
	// ── New comments ────────────────────────
	newComment,
	newComments,
	// ── Community drawer ────────────────────
	activity,
	followers,
	follower,
	likes,
	like,
	/**
	 * Plural and singular forms are separate keys; readKey does not pick between them.
	 */
	comments,
	comment,
	mutes,
	/**
	 * Shares the sdk.followers entry with followers.
	 */
	followersTitle,
	profile,
	community,
	// ── Follow action ───────────────────────
	followed,
	// ── Empty states + Comment actions ──────-
	noFollowers,
	noFollowing,
	noMutes,
	noComments,
	noNotifications,
	removeAction,
	/**
	 * Shares its entry with updateAction.
	 */
	editAction,
	// ── Feed / Notifications ────────────────
	feed,
	startedFollowing,
	likesComment,
	repliedComment,
	youPostedComment,
	postedComment,
	commented,
	commentedOn,
	conversationclosed,
	today,
	yesterday,
	older,
	// ── Moderation actions ─────────────────────
	spam,
	unspam,
	enable,
	disable,
	pin,
	unpin,
	copyLinkConsole,
	editorPick,
	removeEditorPick,
	spamContent,
	disabled,
	// ── Flags ───────────────────────────────────
	flagSingle,
	flags,
	unflag,
	// ── Chat ────────────────────────────────────
	writeMessage,
	removeChatAction,
	// ── Trending ────────────────────────────────
	nothingTrending,
	// ── Context Labels ─────────────────────────
	topic,
	author,
	/**
	 * The only constant that readKey answers without reading the language file.
	 */
	area,
	// ── Settings Sections ──────────────────────
	commentSettingsPremoderate,
	commentSettingsHide,
	commentSettingsClose,
	commentSettingsClosenot,
	// ── Settings Panel ─────────────────────────
	commentSettings,
	chatSettingsDisplayName,
	chatSettingsClose,
	chatSettingsStart,
	// ── Moderation ────────────────────────────
	awaitingModeration,
	moderation,
	moderator,
	liveChat,
	moderationEmpty,
	gallery,
	camera,
	selectPicture,
	commentFlagged,
	loadMore,
	activeConversations,
	addReply,
	// ── Report Flow ─────────────────────────────
	startReportTitle1,
	/**
	 * The four parts of the second line are read separately, one key per part.
	 */
	startReportTitle2First,
	startReportTitle2Second,
	startReportTitle2Third,
	startReportTitle2Fourth,
	startReportTitle3,
	startReportTitle4,
	startReportAction,
	reportDisagreeTitle,
	reportDisagreeDesc,
	reportHarassmentTitle,
	reportHarassmentDesc,
	reportSpamTitle,
	reportSpamDesc,
	reportInappropiateTitle,
	reportInappropiateDesc,
	reportThreateningTitle,
	reportThreateningDesc,
	reportImpersonationTitle,
	reportImpersonationDesc,
	reportPrivateTitle,
	reportPrivateDesc,
	reportReasonTitle,
	reportCancel,
	reportSubmit,
	reportThanks,
	reportClose,
	// ── Feedback ────────────────────────────────
	feedbackOne,
	feedbackTwo,
	helpful,
	loadMoreReviews,
	viewAllReviews,
	writeReview,
	reviewsTitle,
	reviewsFeatured,
	allReviews,
	mostHelpful,
	showReportedContent,
	hideReportedContent,
	// ── Ban States ──────────────────────────────
	bannedPostingUntil,
	bannedPostingPermanently,
	bannedMessageModerator,
	// ── Top Comments ────────────────────────────
	topCommentsExclude,
	topCommentsAdd,
	topComments,
	topCommentsFiltering,
	/**
	 * A constant appended here needs a matching case in readKey; without one it resolves to an
	 * empty string in every language, and no fallback is tried.
	 */
	topCommentsDisclaimer,}
