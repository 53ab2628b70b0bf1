package Ok;

/** The user's subscribers (NotificationApi.getSubscribers); no file in the build reads one. */
public class SubscribersResponse {
}
