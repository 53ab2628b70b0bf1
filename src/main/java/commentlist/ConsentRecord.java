package commentlist;

import com.google.gson.annotations.SerializedName;

import comment.CommentResponse;

import java.util.ArrayList;
import java.util.List;

/** A page of comments as the comments API answers it: the comments and whether more follow. */
public class ConsentRecord {
    @SerializedName("contents")
    public List<CommentResponse> items = new ArrayList<>();
    @SerializedName("more_available")
    public boolean hasMore;
}
