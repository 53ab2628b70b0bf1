/*
 * Gson-mapped list response: the JSON keys more_available and contents fill the two fields.
 * Lombok's @Data adds accessors, equals, hashCode and toString.
 */
package chat.response;

import author.CommentAuthor;
import lombok.Data;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Data
public class ChatListResponse {
    @SerializedName(value = "more_available")
    public Boolean moreAvailable;
    @SerializedName(value = "contents")
    public ArrayList<CommentAuthor> contents = null;
}
