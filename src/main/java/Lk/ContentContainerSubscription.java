package Lk;

/** A conversation subscription (NotificationApi): that one exists is all the comment list reads of it. */
public class ContentContainerSubscription {
}
