/*
 * Gson target for an error body; only the ban details get a getter.
 */
package comment;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CommentError {

	@SerializedName("error_code")
	private String error_code;

	@Getter
	@SerializedName("error")
	private moderation.CommentBan ban;

}
