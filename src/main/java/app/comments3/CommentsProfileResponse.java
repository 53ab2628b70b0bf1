/*
 * Holds five nullable integer counters read from JSON through Gson, each field mapped to a
 * snake_case key such as content_created, so a key missing from the JSON leaves its field null.
 * Equality, hashing and the text form all cover the same five fields in the same order, so two
 * instances that compare equal also hash equally.
 */
package app.comments3;

import com.google.gson.annotations.SerializedName;

public class CommentsProfileResponse {

  /**
   * The fields are boxed Integer rather than int, so a missing count stays null instead of
   * becoming zero.
   */
  @SerializedName("content_created")
  public Integer contentCreated;

  @SerializedName("dislikes_created")
  public Integer dislikesCreated;

  @SerializedName("likes_created")
  public Integer likesCreated;

  @SerializedName("likes_received")
  public Integer likesReceived;

  @SerializedName("dislikes_received")
  public Integer dislikesReceived;

  /**
   * Compares the five counters one by one and returns false at the first mismatch. A null counter
   * matches only a null counter, and the instanceof test also rejects null, so equals(null) is
   * false.
   */
  @Override
  public final boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof CommentsProfileResponse)) return false;
    final CommentsProfileResponse other = (CommentsProfileResponse) o;
    final Object this$contentCreated = this.contentCreated;
    final Object other$contentCreated = other.contentCreated;
    if (this$contentCreated == null
        ? other$contentCreated != null
        : !this$contentCreated.equals(other$contentCreated)) return false;
    final Object this$dislikesCreated = this.dislikesCreated;
    final Object other$dislikesCreated = other.dislikesCreated;
    if (this$dislikesCreated == null
        ? other$dislikesCreated != null
        : !this$dislikesCreated.equals(other$dislikesCreated)) return false;
    final Object this$likesCreated = this.likesCreated;
    final Object other$likesCreated = other.likesCreated;
    if (this$likesCreated == null
        ? other$likesCreated != null
        : !this$likesCreated.equals(other$likesCreated)) return false;
    final Object this$likesReceived = this.likesReceived;
    final Object other$likesReceived = other.likesReceived;
    if (this$likesReceived == null
        ? other$likesReceived != null
        : !this$likesReceived.equals(other$likesReceived)) return false;
    final Object this$dislikesReceived = this.dislikesReceived;
    final Object other$dislikesReceived = other.dislikesReceived;
    if (this$dislikesReceived == null
        ? other$dislikesReceived != null
        : !this$dislikesReceived.equals(other$dislikesReceived)) return false;
    return true;
  }

  /**
   * Folds the five counters into one value with multiplier 59 and uses 43 for a null counter. For
   * example, with contentCreated = 5 the first step gives 1 * 59 + 5 = 64, and a null
   * dislikesCreated then gives 64 * 59 + 43 = 3819. Int overflow on later steps simply wraps.
   */
  @Override
  public final int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $contentCreated = this.contentCreated;
    result =
        result * PRIME + ($contentCreated == null ? 43 : $contentCreated.hashCode());
    final Object $dislikesCreated = this.dislikesCreated;
    result =
        result * PRIME + ($dislikesCreated == null ? 43 : $dislikesCreated.hashCode());
    final Object $likesCreated = this.likesCreated;
    result =
        result * PRIME + ($likesCreated == null ? 43 : $likesCreated.hashCode());
    final Object $likesReceived = this.likesReceived;
    result =
        result * PRIME + ($likesReceived == null ? 43 : $likesReceived.hashCode());
    final Object $dislikesReceived = this.dislikesReceived;
    result =
        result * PRIME + ($dislikesReceived == null ? 43 : $dislikesReceived.hashCode());
    return result;
  }

  public final String toString() {
    return "CommentsProfileResponse(contentCreated="
        + this.contentCreated
        + ", dislikesCreated="
        + this.dislikesCreated
        + ", likesCreated="
        + this.likesCreated
        + ", likesReceived="
        + this.likesReceived
        + ", dislikesReceived="
        + this.dislikesReceived
        + ")";
  }
}
