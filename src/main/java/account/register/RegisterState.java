package account.register;

/**
 * Declares no members and cannot be instantiated directly.
 */
public abstract class RegisterState {}
