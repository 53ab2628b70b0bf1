/*
 * Lists the values of the ban_level field deserialized into UserResponse.
 */
package app.user2;

public enum BanLevel
{
    posting,
    ghost,
    login,
    hide,
    none
}
