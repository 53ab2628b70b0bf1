/*
 * Message kinds. Gson picks the constant whose name equals the JSON message_type string.
 */
package event;

public enum MessageType {
    reply_to_livecomment_post, livecomment_post, interaction,
    livereview_post, reply_to_livereview_post, livereview,
    livecomment,
    broadcast_notification, reply_to_chat_message, chat_message
}
