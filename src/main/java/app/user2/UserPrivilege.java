/*
 * Lists the privilege values for UserResponse.userPrivilege; isStaff counts the four administrator
 * and moderator values as staff.
 */
package app.user2;

public enum UserPrivilege
{
    user,
    guest,
    administrator,
    global_administrator,
    moderator,
    global_moderator
}
