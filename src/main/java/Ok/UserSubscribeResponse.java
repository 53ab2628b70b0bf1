package Ok;

/** The answer to following a user (NotificationApi.subscribeUser); no file in the build reads its fields. */
public class UserSubscribeResponse {
}
