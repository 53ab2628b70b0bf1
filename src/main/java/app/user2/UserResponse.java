/*
 * Gson-mapped user record whose fields take their JSON keys from @SerializedName, mostly
 * snake_case, with lastIp and isNewUser as camelCase exceptions. Lombok generates equals, hashCode
 * and toString over all the fields. Boxed types leave absent numbers and flags null rather than
 * zero or false. isStaff holds the only logic.
 */
package app.user2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class UserResponse
        implements Serializable
{
    /**
     * True for administrator, global_administrator, moderator and global_moderator; user, guest
     * and a null privilege all give false.
     */
    public boolean isStaff()
    {
        return userPrivilege == UserPrivilege.administrator || userPrivilege == UserPrivilege.global_administrator
                || userPrivilege == UserPrivilege.moderator || userPrivilege == UserPrivilege.global_moderator;
    }

    @SerializedName("id")
    public Long id;

    @SerializedName("email")
    public String email;

    @SerializedName("email_pending")
    public String emailPending;

    @SerializedName("username_pending")
    public String usernamePending;

    @SerializedName("ban_level")
    public BanLevel banLevel;

    @SerializedName("subscriber_count")
    public Long subscriberCount;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("name")
    public String name;

    @SerializedName("lastIp")
    public String lastIp;

    @SerializedName("date_created")
    public Long dateCreated;

    @SerializedName("pic_small_pending")
    public String picSmallPending;

    @SerializedName("pic_large_pending")
    public String picLargePending;

    @SerializedName("social_login_provider")
    public String socialLoginProvider;

    @SerializedName("user_privilege")
    public UserPrivilege userPrivilege;

    @SerializedName("pic_small")
    public String picSmall;

    @SerializedName("badge_trusted")
    public Integer badgeTrusted;

    @SerializedName("pic_large")
    public String picLarge;

    @SerializedName("processing_status")
    public String processingStatus;

    @SerializedName("social_login_id")
    public String socialLoginId;

    @SerializedName("username_moderation_status")
    public String usernameModerationStatus;

    /**
     * Typed as the ContentStatus enum, unlike usernameModerationStatus, which stays a raw string.
     */
    @SerializedName("avatar_moderation_status")
    public ContentStatus avatarModerationStatus;

    @SerializedName("email_verification_status")
    public String emailVerificationStatus;

    /**
     * Each entry is deserialized as a CustomBadge; the list stays null when the key is absent.
     */
    @SerializedName("custom_badges")
    public List<CustomBadge> customBadges;

    @SerializedName("isNewUser")
    public Boolean isNewUser;
}
