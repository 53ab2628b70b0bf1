/*
 * Lists moderation states, used as the type of the avatar_moderation_status field in UserResponse.
 */
package app.user2;

public enum ContentStatus
{
    rejected,
    pending_new,
    pending_update,
    none,
    approved
}
