package feature.community.model

/** What the community sheet shows: an article's comments or a live chat. Passed to the comments host as its arg_mode. */
enum class CommunityMode { COMMENTS, LIVE_CHAT }
