/*
 * Declares an empty abstract class with no fields or methods, usable only as a base type.
 */
package account.forgotpassword;

public abstract class ForgotPasswordResult {
}
