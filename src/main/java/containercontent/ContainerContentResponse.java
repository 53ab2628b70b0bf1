package containercontent;

import app.containerconfig.ContainerConfig;

import com.google.gson.annotations.SerializedName;

/** The answer of ContentApi.getContainerContent: the live chat container of a page's id, its uuid and its settings. */
public class ContainerContentResponse {
    @SerializedName("content_container_uuid")
    public String uuid;
    @SerializedName("settings")
    public ContainerConfig config;
}
