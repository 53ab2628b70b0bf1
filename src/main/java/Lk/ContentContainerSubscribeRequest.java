package Lk;

/** The body of a conversation subscription (NotificationApi.subscribeContainer); no file in the build builds one. */
public class ContentContainerSubscribeRequest {
}
