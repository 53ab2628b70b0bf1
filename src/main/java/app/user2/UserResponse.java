package app.user2;

import java.io.Serializable;
import java.util.List;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok equality and hashCode cover every public field, including the customBadges elements, so
 * mutating an instance held in a hashed collection breaks lookups.
 */
@EqualsAndHashCode
@ToString
public class UserResponse
        implements Serializable
{
    /**
     * True for administrator, global_administrator, moderator and global_moderator. A null
     * userPrivilege, user or guest returns false.
     */
    public boolean isStaff()
    {
        return userPrivilege == UserPrivilege.administrator || userPrivilege == UserPrivilege.global_administrator
                || userPrivilege == UserPrivilege.moderator || userPrivilege == UserPrivilege.global_moderator;
    }

    @Ea.b_2("id")
    public Long id;

    @Ea.b_2("email")
    public String email;

    @Ea.b_2("email_pending")
    public String emailPending;

    @Ea.b_2("username_pending")
    public String usernamePending;

    @Ea.b_2("ban_level")
    public BanLevel banLevel;

    @Ea.b_2("subscriber_count")
    public Long subscriberCount;

    @Ea.b_2("uuid")
    public String uuid;

    @Ea.b_2("name")
    public String name;

    @Ea.b_2("lastIp")
    public String lastIp;

    @Ea.b_2("date_created")
    public Long dateCreated;

    @Ea.b_2("pic_small_pending")
    public String picSmallPending;

    @Ea.b_2("pic_large_pending")
    public String picLargePending;

    @Ea.b_2("social_login_provider")
    public String socialLoginProvider;

    @Ea.b_2("user_privilege")
    public UserPrivilege userPrivilege;

    @Ea.b_2("pic_small")
    public String picSmall;

    /**
     * Boxed Integer, so it may be null; unboxing without a check can throw.
     */
    @Ea.b_2("badge_trusted")
    public Integer badgeTrusted;

    @Ea.b_2("pic_large")
    public String picLarge;

    @Ea.b_2("processing_status")
    public String processingStatus;

    @Ea.b_2("social_login_id")
    public String socialLoginId;

    @Ea.b_2("username_moderation_status")
    public String usernameModerationStatus;

    @Ea.b_2("avatar_moderation_status")
    public ContentStatus avatarModerationStatus;

    @Ea.b_2("email_verification_status")
    public String emailVerificationStatus;

    @Ea.b_2("custom_badges")
    public List<CustomBadge> customBadges;

    @Ea.b_2("isNewUser")
    public Boolean isNewUser;
}
