package containercreate;

/** The body of ContentApi.createContainer; no caller builds one in this version. */
public class CreateContainerRequest {
}
