package request;

import com.google.gson.annotations.SerializedName;

/** The body of ContentApi.updateContainer: the video a chat container belongs to and its range. */
public class ContainerUpdateBody {
    @SerializedName("video_id")
    public final String videoId;
    public final ContainerRange range;

    public ContainerUpdateBody(String videoId, ContainerRange range) {
        this.videoId = videoId;
        this.range = range;
    }
}
