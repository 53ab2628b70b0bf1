/*
 * Provides a memberless singleton, reached through MemberScope.EMPTY.
 */
package app.scope;

public final class ScopeHolder {
    public static final ScopeHolder INSTANCE = new ScopeHolder();
}
