package Ok;

/** The user's subscriptions (NotificationApi.getSubscriptions); no file in the build reads one. */
public class SubscriptionsResponse {
}
