/*
 * Empty abstract base type for login events; it declares no members.
 */
package otp;

public abstract class LoginEvent {}
