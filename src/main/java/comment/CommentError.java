package comment;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CommentError {

	@json.SerializedName("error_code")
	private String error_code;

	/**
	 * Filled from the "error" key; error_code has no getter.
	 */
	@Getter
	@json.SerializedName("error")
	private moderation.CommentBan ban;

}
