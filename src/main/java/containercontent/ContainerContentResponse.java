package containercontent;

/** The answer of ContentApi.getContainerContent; no caller reads one in this version. */
public class ContainerContentResponse {
}
