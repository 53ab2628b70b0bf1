package messages;

/** What the comments' realtime socket is sent every 20 s to keep it open (CommentsCountDownTimer); it carries nothing. */
public final class KeepAliveMessage {
}
