package newcomment;

import com.google.gson.annotations.SerializedName;

/** The page a new comment is posted on, under the keys the comment responses carry it back in. */
public class CommentMetadata {
    @SerializedName("origin_title")
    public final String title;
    @SerializedName("origin_summary")
    public final String description;
    @SerializedName("origin_url")
    public final String url;
    public final String id;

    public CommentMetadata(String title, String description, String url, String id) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.id = id;
    }
}
